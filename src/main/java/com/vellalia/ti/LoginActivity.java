/*
 * Login screen that checks the form locally and posts the credentials, device serial and brand to
 * the login endpoint. On success it stores the user's details in the shared config and opens the
 * main screen. onCreate wires the views, a space-blocking filter, a password visibility toggle and
 * links to registration and password recovery, then builds the agreement text and the login
 * listener. One AlertDialog is reused for every message, so each path sets its title, message and
 * button before showing it. The action bar up button finishes the activity.
 */
package com.vellalia.ti;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.vellalia.ti.api.ApiConfig;
import com.vellalia.ti.mode.ConfigUtil;
import com.vellalia.ti.mode.Response;
import com.vellalia.ti.mode.UserResponse;
import com.vellalia.ti.mode.Utils;
import com.vorlonsoft.android.http.AsyncHttpClient;
import com.vorlonsoft.android.http.AsyncHttpResponseHandler;
import com.vorlonsoft.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/** 
* 登陆界面
*/  
public class LoginActivity extends AppCompatActivity {
  private AlertDialog aDialog;    
	/**
	 * True while the password is masked; the toggle reads it to pick the next state and flips it
	 * afterwards.
	 */
	private boolean isHidden=true;
	private Button	mSwitchButton,loginButton;
	private TextView forgotPasswordView,agreementText,reg;
	private ConfigUtil configUtil;
	private CheckBox agreeCheckBox;
	private EditText username,password;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
	ActionBar ab=getSupportActionBar();//设置actionbar 返回按钮
	if(ab!=null){
	ab.setHomeButtonEnabled(true);
	ab.setDisplayHomeAsUpEnabled(true);
	}
		//创建一个dialog 
    aDialog = new AlertDialog.Builder(LoginActivity.this).create();

		//获取配置
		configUtil = ConfigUtil.getConfigUtil(this);

		username = findViewById(R.id.username);
    password = findViewById(R.id.password);
		agreeCheckBox = findViewById(R.id.checkBox3);

		loginButton = findViewById(R.id.lg);
		reg = findViewById(R.id.reg);
	
		forgotPasswordView = findViewById(R.id.wjmm);
		
    // Each field gets a fresh one-element filter array, which replaces any filters set in the
    // layout.
    username.setFilters(new InputFilter[] {new SpaceFilter() });    	
	  password.setFilters(new InputFilter[] {new SpaceFilter() });
    
    mSwitchButton = findViewById(R.id.button);
  	mSwitchButton.setOnClickListener(new android.view.View.OnClickListener() {
		     @Override
		     public void onClick(View v) {
		     	// Because isHidden starts true, the first tap switches the field to plain text and
		     	// swaps in the other icon.
		     	if (isHidden) {//设置EditText文本为可见的
		     		password.setTransformationMethod(HideReturnsTransformationMethod
		     				.getInstance());   
		     		 mSwitchButton.setBackgroundResource(R.drawable.bckmm);
		     	} else {//设置EditText文本为隐藏的
		     		password.setTransformationMethod(PasswordTransformationMethod
		     				.getInstance());
		     		 mSwitchButton.setBackgroundResource(R.drawable.ckmm);
		     	}
		     	isHidden = !isHidden;
		     	password.postInvalidate();//切换后将EditText光标置于末尾
		     	CharSequence charSequence = password.getText();
		     	// Selection can only be set on a Spannable; if the text is not one, the caret is
		     	// left where it is.
		     	if (charSequence instanceof Spannable) {
		     		Spannable spanText = (Spannable)charSequence;
		     		Selection.setSelection(spanText, charSequence.length());
		     	}
		     }
		});
		
		//跳转注册界面
		reg.setOnClickListener(new View.OnClickListener(){
           public void onClick(View v){
				Intent intent = new Intent(LoginActivity.this, RegActivity.class);//跳转注册页面
				startActivity(intent);
              	
           		
           }  
        });	
				
		//跳转到忘记密码界面
         forgotPasswordView.setOnClickListener(new View.OnClickListener(){
           public void onClick(View v){								
				Intent intent = new Intent(LoginActivity.this, EmailActivity.class);
				startActivity(intent);
              	
           		
           }  
          });

        // bindLoginButton reads the fields and checkbox found above, so it has to run after them.
        setupAgreementText();
		bindLoginButton();
	}

	//绑定登录按钮
	private void bindLoginButton() {
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//防连点处理
	  			if(Utils.isFastClick()){
					// Checks run in order: agreement, then user name, then password; the first
					// failure shows its dialog and returns before any request is made.
					if(!agreeCheckBox.isChecked()){
						aDialog.setTitle("注意！");
						aDialog.setMessage("请阅读并勾选同意相关协议！");
						aDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						aDialog.show();
						return;
					}
					String name = username.getText().toString();
					String pass = password.getText().toString();
					if (TextUtils.isEmpty(name)) {
						aDialog.setTitle("注意！");
						aDialog.setMessage("用户名不能为空");
						aDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						aDialog.show();
						return;
					}
					if (TextUtils.isEmpty(pass)) {
						aDialog.setTitle("注意！");
						aDialog.setMessage("密码不能为空");
						aDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						aDialog.show();
						return;
					}
					else
							
					 {
						// The serial and brand are sent with the credentials as extra request
						// fields.
						String uid=Build.SERIAL; //获取序列号
					  String brand=Build.BRAND; //获取品牌
						AsyncHttpClient client = new AsyncHttpClient();
						//请求参数
						RequestParams params = new RequestParams();
						params.put("username", name);
						params.put("password",pass);
						params.put("uid", uid);
						params.put("brand",brand);
						// The request is asynchronous, and its outcome arrives only through the
						// two callbacks below.
						client.post(LoginActivity.this.getApplicationContext(), ApiConfig.Login, params, new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								String response = new String(responseBody);
								UserResponse loginResponse = Response.parse(response, UserResponse.class);
								if (loginResponse == null) { // an empty or non-JSON answer is a failed login
									onFailure(statusCode, headers, responseBody, null);
									return;
								}
								// Each known code has its own branch; any other code returns
								// without a dialog and without touching the login flag.
								if (loginResponse.getCode() == 200) {
									Toast.makeText(LoginActivity.this.getApplicationContext(), "登陆成功", Toast.LENGTH_LONG).show();
									// The flag and the user fields are saved before MainActivity
									// starts, and finish removes this screen so that back does not
									// return to it.
									configUtil.setLogined(true);
									//设置用户id
									configUtil.setid(""+ loginResponse.getData().getId());
									configUtil.setusername(""+ loginResponse.getData().getUser());
									configUtil.setEmail(""+ loginResponse.getData().getEmail());
									configUtil.setvi(""+ loginResponse.getData().getVi());
									Intent intent = new Intent(LoginActivity.this, MainActivity.class);
									startActivity(intent);
									finish();
								} else if (loginResponse.getCode()==300) {
									configUtil.setLogined(false);
									aDialog.setTitle("注意！");
									aDialog.setMessage("用户名或者密码错误");
									aDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {

										}
									});
									aDialog.show();

									
								}else if (loginResponse.getCode()==350) {
									configUtil.setLogined(false);
									aDialog.setTitle("注意！");
									aDialog.setMessage("频繁输入错误密码！账号已经锁定30分钟！请30分钟以后再来！");
									aDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {

										}
									});
									aDialog.show();

									
								}else if (loginResponse.getCode()==400) {
									configUtil.setLogined(false);
									aDialog.setTitle("注意！");
									aDialog.setMessage("用户名或者密码错误");
									aDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {

										}
									});
									aDialog.show();

									
								}
							}
			
							// Reached when the client reports an HTTP error or a connection
							// failure, and also directly from onSuccess when the body does not
							// parse, in which case error is null.
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
								aDialog.setTitle("注意");
								aDialog.setMessage("登陆失败~检查网络");
								aDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								});
								aDialog.show();
							}
						});


					}
		
			
			}				
			}
		});
	}

	//设置协议文本
	private void setupAgreementText() {
		agreementText = findViewById(R.id.textView1);
		// Offsets count characters from zero in the sentence below. 8 to 12 covers the
		// four-character privacy policy title inside the first brackets, and 15 to 19 covers the
		// user agreement title. End indexes are exclusive, so any change to the sentence means
		// recounting them.
		SpannableStringBuilder style = new SpannableStringBuilder();
		//设置文本
		style.append("我已阅读并同意《隐私政策》和《用户协议》");
		//设置字体颜色
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0090FF")), 8, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		//点击事件回调
		style.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				// Recolours the link text and turns off the underline that the base class draws.
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor("#FF0090FF"));
				ds.setUnderlineText(false);
			}
		
			@Override
			public void onClick(View widget) {
				// Starts WbActivity and passes the page address in the extra named lj.
				Intent intent = new Intent(getApplicationContext(), WbActivity.class);//跳转隐私政策
				intent.putExtra("lj", "http://www.privacy-page.example/ys/index.html");
				startActivity(intent);
			}
		}, 8, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		//设置字体颜色
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0090FF")), 15, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		//点击事件回调
		style.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor("#FF0090FF"));
				ds.setUnderlineText(false);
			}
		
			@Override
			public void onClick(View widget) {
				// This link opens its own screen and passes no extra.
				Intent intent = new Intent(getApplicationContext(), YonActivity.class);//跳转用户协议
				startActivity(intent);
			}
		}, 15, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	
		agreementText.setText(style);
		//设置这个才能处理点击事件
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
    //自定义提示信息toast函数
    private void toast(String item){
  	// Shows a long toast centred on the screen.
  	Toast toast=Toast.makeText(this, item, Toast.LENGTH_LONG);
  	toast.setGravity(Gravity.CENTER, 0, 0);
  	toast.show();
  }
	//内部类：禁止输入空格
 public class SpaceFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only an insertion that is exactly one space is dropped, by returning an empty string.
        // Returning null keeps the input as typed, so pasted text that contains spaces passes
        // unchanged.
        if (source.equals(" ")) {
            return "";
        }
        return null;
    }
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
