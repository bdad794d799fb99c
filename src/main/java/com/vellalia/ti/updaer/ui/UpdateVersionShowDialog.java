package com.vellalia.ti.updaer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.vellalia.ti.R;
import com.vellalia.ti.updaer.AppUpdater;
import com.vellalia.ti.updaer.bean.DownloadBean;
import com.vellalia.ti.updaer.net.INetDownloadCallBack;
import com.vellalia.ti.updaer.utils.AppUtils;

import java.io.File;

/**
 * 更新对话框：显示新版本信息，下载、校验MD5后安装
 */
public class UpdateVersionShowDialog extends DialogFragment {
    private static final String KEY_DOWNLOAD_BEAN = "download_bean";
    private DownloadBean mDownloadBean;

    public static void show(FragmentActivity activity, DownloadBean bean) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (activity.isFinishing() || fm.isStateSaved()) {
            return; // 页面已离开，不再弹出
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DOWNLOAD_BEAN, bean);
        UpdateVersionShowDialog dialog = new UpdateVersionShowDialog();
        dialog.setArguments(bundle);
        dialog.show(fm, "UpdateVersionShowDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        mDownloadBean = (DownloadBean) requireArguments().getSerializable(KEY_DOWNLOAD_BEAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        final Button tvUpdate = view.findViewById(R.id.tv_update);
        tvTitle.setText(mDownloadBean.title);
        tvContent.setText(mDownloadBean.content);
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(tvUpdate);
            }
        });
        return view;
    }

    private void download(final Button tvUpdate) {
        final FragmentActivity activity = requireActivity();
        final File targetFile = new File(activity.getCacheDir(), "target.apk");
        tvUpdate.setEnabled(false);
        AppUpdater.getInstance().getNetManager().download(mDownloadBean.url, targetFile, new INetDownloadCallBack() {
            @Override
            public void success(File apkFile) {
                if (!isAdded()) return;
                dismissAllowingStateLoss();
                //校验MD5，一致才安装
                String md5 = AppUtils.getFileMd5(apkFile);
                if (md5 != null && md5.equalsIgnoreCase(mDownloadBean.md5)) {
                    AppUtils.installApk(activity, apkFile);
                } else {
                    apkFile.delete();
                    Toast.makeText(activity, "MD5检测失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void progress(int progress) {
                if (!isAdded()) return;
                tvUpdate.setText(progress + "%");
            }

            @Override
            public void failed(Throwable error) {
                if (!isAdded()) return;
                error.printStackTrace();
                tvUpdate.setEnabled(true);
                tvUpdate.setText("立即更新");
                Toast.makeText(activity, "文件下载失败", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppUpdater.getInstance().getNetManager().cancel(this);
    }
}
