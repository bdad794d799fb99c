// A small stand-in for the videocache library's FileNameGenerator, written for this project.
package com.danikula.videocache.file;

public interface FileNameGenerator {

    String generate(String url);
}
