/*
 * Solves a right triangle from one leg a and the hypotenuse b that the user enters, and adds a cut
 * size derived from the angle when an overhang width e is also given. A single button listener
 * reads the three fields, parses them and computes with Math. It formats each result to at most
 * one decimal and writes labelled text into four TextViews. Missing or non-numeric input ends in a
 * centred toast instead, and the action bar up button closes the screen.
 */
package com.vellalia.ti;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/** 
* 勾股定理
*/ 
public class JxaActivity extends AppCompatActivity {
  private Button  button1;
  TextView cutSideText,cutSizeText,horizontalDistanceText,angleText;
  EditText edita,edite,editb;//a为直角边a值,b为斜边b值，浮于屋头上：e为出屋多宽
    @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jxa);
    ActionBar ab=getSupportActionBar();
    if(ab!=null){
    ab.setHomeButtonEnabled(true);
    ab.setDisplayHomeAsUpEnabled(true);
    }
    edita=findViewById(R.id.a);
    editb=findViewById(R.id.b);
    edite=findViewById(R.id.e);
    button1=findViewById(R.id.button1);
    horizontalDistanceText=findViewById(R.id.c);
    angleText=findViewById(R.id.d);
    cutSizeText=findViewById(R.id.x);
    cutSideText=findViewById(R.id.textView5);
    button1.setOnClickListener(new View.OnClickListener(){
   public  void onClick(View v){
    String textaa=edita.getText().toString();
    String textbb=editb.getText().toString();
    String texte=edite.getText().toString();
   // Leg a and hypotenuse b are both required; e is optional and only decides which branch runs.
   if(textaa!=null&&textbb!=null&&!textaa.equals("")&&!textbb.equals("")){
   try {
       // With e present all four outputs are filled; without it only distance and angle are shown.
       if(texte!=null&&!texte.equals("")){
       double aa=Double.parseDouble(textaa);//获取直角边
       double bb=Double.parseDouble(textbb);//获取斜边值
       double ee=Double.parseDouble(texte);//获取出屋宽度
   
          // The pattern keeps at most one decimal and drops a trailing zero, so 4.0 prints as 4.
          NumberFormat f=new DecimalFormat("##.#");
          //水平宽度 
          double horizontalDistance=Math.sqrt(Math.pow(bb, 2) - Math.pow(aa, 2));
       //求a和b之间夹角
          double angle= Math.atan(aa / horizontalDistance) * 180/Math.PI;//算出角度
       //下料尺寸
         double cutSize= 2* ee*Math.tan((angle)/2d * (Math.PI/180d));
       //格式化
       String resulta=f.format(horizontalDistance);
       // Worked case: a=3, b=5, e=10 gives a horizontal distance of 4 and an angle of
       // atan(3/4)≈36.87°, shown as 36.9; the cut size is 2·10·tan(18.43°)≈6.67, shown as 6.7, and
       // its half is shown as 3.3.
       String resultb=f.format(angle);
      String results=f.format(cutSize);
      String result1=f.format(cutSize/2d);
       //设置文本
       horizontalDistanceText.setText("水平距离为:"+resulta+"cm");
       angleText.setText("角度为:"+resultb+"度");
       cutSizeText.setText(resultb+"度下料尺寸为:"+results+"cm");
       cutSideText.setText("下料尺寸一边为:"+result1+"cm");
       }
       else {
        double aa=Double.parseDouble(textaa);//获取直角边
        double bb=Double.parseDouble(textbb);//获取斜边值(腰 斜边)
       //格式化
       NumberFormat f=new DecimalFormat("##.#");
   
       //-------------水平宽度 
       double horizontalDistance=Math.sqrt(Math.pow(bb, 2) - Math.pow(aa, 2));
       //--------------------------求斜边和直角边夹角
        //-----------------------算出角度
         double angle=Math.atan(aa / horizontalDistance) * 180/Math.PI;
       String resulta=f.format(horizontalDistance);//格式化结果（最多保留一位小数）
       String resultb=f.format(angle);//格式化结果（最多保留一位小数）
       horizontalDistanceText.setText("水平距离为:"+resulta+"cm");
       angleText.setText("角度为:"+resultb+"度");
       // Clearing these keeps values from an earlier calculation that used e from staying on
       // screen.
       cutSizeText.setText("");
       cutSideText.setText("");
       }
   } catch (NumberFormatException ex) {
       toast("必须输入数字");
   }
   }
   else{
     toast("必须输入数字");
   }
  
    }
  });
  }
  //自定义提示信息toast函数
  private void toast(String item){
    Toast result= Toast.makeText(JxaActivity.this,item, Toast.LENGTH_LONG);
    result.setGravity(Gravity.CENTER,0,0);
    result.show();
  }
  //拦截菜单
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
  int id = item.getItemId();

  // The up arrow enabled in onCreate reports this id; finishing returns to the previous screen.
  if (id == android.R.id.home) {
  finish();
  return true;
  }

  return super.onOptionsItemSelected(item);
  }
}
