/*
 * Connects a game page shown in a WebView to the WA SDK for login, payment, account binding,
 * consent and account screens. onCreate wires the login button and calls initSDK. initSDK starts
 * core SDK setup and loads the web view. When setup succeeds, the pay SDK is initialized and a
 * login dialog opens three seconds later. Each login, account switch, logout or deletion path
 * writes platform, token and user id into the UserData singleton and then calls login(), which
 * loads the game URL or the logged-out URL depending on whether the token is non-empty. Results
 * meant for the page go back through callJs as a function name plus one string argument.
 */
package com.quaririo.loap;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.hb.dialog.myDialog.MyAlertDialog;
import com.wa.sdk.cmp.WACmpProxy;
import com.wa.sdk.common.WACommonProxy;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAPermissionCallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.core.WACoreProxy;
import com.wa.sdk.pay.WAPayProxy;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASkuResult;
import com.wa.sdk.user.WAUserProxy;
import com.wa.sdk.user.model.WAAccount;
import com.wa.sdk.user.model.WAAccountCallbackV2;
import com.wa.sdk.user.model.WAAccountResult;
import com.wa.sdk.user.model.WABindCallback;
import com.wa.sdk.user.model.WABindResult;
import com.wa.sdk.user.model.WABindResultV2;
import com.wa.sdk.user.model.WACertificationInfo;
import com.wa.sdk.user.model.WAGameReviewCallback;
import com.wa.sdk.user.model.WALoginResultV2;
import com.wa.sdk.user.model.WAShortUrlResult;

import java.util.List;

public class MainActivity extends BaseMainActivity {

	/**
	 * Set to true only when pay setup succeeds, and back to false when it is cancelled or fails.
	 * sdkPay checks isPayServiceAvailable instead of this flag.
	 */
	private boolean mPayInitialized = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.log("执行 MainActive的 initX5WebView");
		// Lets the user open the login dialog by hand, for example after closing the automatic one
		// that sdkDelayLogin shows.
		mBtnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sdkLogin();
			}
		});
		initSDK();
	}

	//请求通知权限
	public void sdkRequireNotifyPermission() {
		// 通知未开启时, 开启界面弹框
		String title = getString(R.string.app_permission_notify);
		// Title and description come from string resources and are passed to the SDK for the
		// prompt that explains why notifications are needed.
		String desc = getString(R.string.app_permission_notify1);
		WACommonProxy.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS, false, title, desc, new WAPermissionCallback() {
			@Override
			public void onCancel() {

			}
			@Override
			public void onRequestPermissionResult(String[] permissions, boolean[] grantResults) {

			}
		});
	}

	//是否有隐私政策
	public boolean sdkHasPrivacy(){
		String url = WACoreProxy.getPrivacyUrl(this);
		// A null URL and an empty URL both count as no privacy policy.
		return (null != url && !url.isEmpty());
	}

	/**
	 * 显示隐私协议
	 */
	public void sdkShowPrivacy() {
		// The privacy screen is opened only when the SDK reports a non-empty privacy URL.
		// Otherwise nothing happens and no callback fires.
		if(sdkHasPrivacy()) {
			WACoreProxy.showPrivacyUI(this, new WACallback<WAResult>() {
				@Override
				public void onSuccess(int code, String message, WAResult data) {
					LogUtils.log("隐私协议显示成功");

				}

				@Override
				public void onCancel() {
					LogUtils.log("隐私协议显示 关闭");

				}

				@Override
				public void onError(int code, String message, WAResult data, Throwable throwable) {
					LogUtils.log("隐私协议显示错误"+message);
				}
			});
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the system permission result to the SDK so the callbacks passed to
		// WACommonProxy.checkSelfPermission can be delivered. The super call runs first so normal
		// Activity handling still happens.
		WACommonProxy.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	private void initSDK(){
		LogUtils.log("执行 MainActive的initSDK");
		// Setup is asynchronous. Pay setup and the delayed login start only from onSuccess, so a
		// cancelled or failed setup never reaches payment or login.
		WACoreProxy.initialize(this, new WACallback<Void>() {
			@Override
			public void onSuccess(int code, String message, Void data) {
				initPaySdk();
				sdkDelayLogin();
			}

			@Override
			public void onCancel() {
            }

			@Override
			public void onError(int code, String message, Void data, Throwable throwable) {
				// The error dialog cannot be dismissed by tapping outside it, so the user must
				// choose either restart or exit.
				new MyAlertDialog(MainActivity.this).builder()
					.setCanceledOnTouchOutside(false)
					.setTitle(getString(R.string.app_tip))
					.setMsg(getString(R.string.app_sdk_init_error))
					.setPositiveButton(getString(R.string.app_restart), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							restart();
						}
					})
					.setNegativeButton(getString(R.string.app_exit), new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							exit();
						}
					})
					.show();
			}
		});
		// Runs right after the initialize call without waiting for its callback, so the page
		// starts loading while SDK setup is still pending.
		initWebView();
	}

	private void sdkDelayLogin(){
		// A Handler built without arguments uses the Looper of the thread that runs the success
		// callback. sdkLogin runs 3000 ms later on that thread.
		new Handler().postDelayed(new Runnable(){
			public void run() {
				sdkLogin();
			}
		}, 3000);
	}

	//刷新CMP同意弹窗
	public void sdkShowConsentPreferences() {
		// Posting to the UI thread lets callers on other threads open the consent screen.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WACmpProxy.showConsentPreferences(MainActivity.this);
			}
		});
	}

	/**
	 * 显示客户中心弹窗
	 */
	public void sdkCustomerCenter() {
		// Takes two callbacks: a listener for account changes made inside the customer center, and
		// a result callback for an account deletion request.
		WAUserProxy.showCustomerCenter(this, new WAAccountCallbackV2() {
			@Override
			public void onLoginAccountChanged(WALoginResultV2 loginResult) {
				LogUtils.log("登录的账号发生变更（SDK已切换到另一个账号，或登录到新账号），当前新的登录的账号信息：" + loginResult.toString());
				LogUtils.log("onLoginAccountChanged");
				LogUtils.log("切换账号成功");
				UserData user = UserData.getInstance();
				user.sdkPlatform = loginResult.getPlatform();
				user.sdkToken = loginResult.getToken();
				user.sdkUserId = loginResult.getUserId();
				// Reloads the web view with the new account's token.
				login();
			}

			@Override
			public void onBoundAccountChanged(boolean isBound, WABindResultV2 bindResult) {
				LogUtils.log("在绑定账户信息发生变更（SDK绑定或解绑其他平台账号成功），" + (isBound ? "绑定" : "解绑") + "账号信息:" + bindResult.toString());
			}

			@Override
			public void onRealNameAuthChanged(WAResult<WACertificationInfo> result) {

			}
		}, new WACallback<WAResult>() {
			@Override
			public void onSuccess(int code, String message, WAResult data) {
				Log.d("test", "申请账号注销成功! CP需要退出游戏到登录页.");
				UserData user = UserData.getInstance();
				user.sdkPlatform = "";
				user.sdkToken = "";
				user.sdkUserId = "";
				// The token is now empty, so login() loads the logged-out URL.
				login();
			}

			@Override
			public void onCancel() {

			}

			@Override
			public void onError(int code, String message, WAResult data, Throwable throwable) {

			}
		});

	}

	private void initPaySdk(){
		// On success the flag is set and the product inventory is queried at once. On error the
		// user also sees a toast.
		WAPayProxy.initialize(this, new WACallback<WAResult>() {
			@Override
			public void onSuccess(int code, String message, WAResult data) {
				LogUtils.log("WAPayProxy.initialize success");
				mPayInitialized = true;
				sdkQueryShop();
			}

			@Override
			public void onCancel() {
				LogUtils.log("PayUIActitivy:WAPayProxy.initialize has been cancelled.");
				mPayInitialized = false;
			}

			@Override
			public void onError(int code, String message, WAResult data, Throwable throwable) {
				LogUtils.log("WAPayProxy.initialize error");
				LogUtils.toast(MainActivity.this, getString(R.string.app_pay_init_error));
				mPayInitialized = false;
			}
		});
	}


	public void sdkDownloadGHGApk(){
		// The SDK decides which URL to open. Each of the three outcomes is only logged.
		WACoreProxy.showOpenUrl(this, new WACallback<WAResult>() {
			@Override
			public void onSuccess(int code, String message, WAResult data) {
				LogUtils.log("用户打开了 WACoreProxy.showOpenUrl");
			}

			@Override
			public void onCancel() {
				LogUtils.log("用户取消了 WACoreProxy.showOpenUrl");
			}

			@Override
			public void onError(int code, String message, WAResult data, Throwable throwable) {
				LogUtils.log("用户 WACoreProxy.showOpenUrl 错误"+code + ":" + message);
			}
		});
	}

	private void sdkQueryShop(){
		// Runs only after pay setup succeeds. Each result is logged and nothing is stored.
		WAPayProxy.queryInventory(new WACallback<WASkuResult>() {
			@Override
			public void onSuccess(int code, String message, WASkuResult data) {
				LogUtils.log("商品信息查询完毕"+message);
			}

			@Override
			public void onCancel() {
				LogUtils.log("商品信息查询取消");
			}

			@Override
			public void onError(int code, String message, WASkuResult data, Throwable throwable) {
				LogUtils.log("商品信息查询错误");
			}
		});
	}

	public void sdkPay(final String waProductId,final String extInfo){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When the pay service is unavailable, the purchase is dropped, a toast is shown
				// and pay setup is run again. The caller has to call sdkPay again once setup
				// succeeds.
				if(!WAPayProxy.isPayServiceAvailable(MainActivity.this)){
					LogUtils.toast(MainActivity.this, getString(R.string.app_pay_init_error));
					initPaySdk();
					return;
				}
				WAPayProxy.payUI(MainActivity.this, waProductId, extInfo, new WACallback<WAPurchaseResult>() {
					@Override
					public void onSuccess(int code, String message, WAPurchaseResult data) {
						LogUtils.log("支付成功");
					}

					@Override
					public void onCancel() {
						LogUtils.log("支付取消");
					}

					@Override
					public void onError(int code, String message, WAPurchaseResult data, Throwable throwable) {
						LogUtils.log("pay error");
						// Error code -202 opens the login dialog before the failure toast is
						// shown. The purchase itself is not retried.
						if(-202 == code){
							sdkLogin();
						}
						LogUtils.log("支付失败" + message);
						LogUtils.toast(MainActivity.this, getString(R.string.app_pay_fail) + message);
					}
				});
			}
		});
	}

	public void sdkLogin() {
		// On success the returned platform, token and user id replace the ones in UserData, and
		// the game page is reloaded through login().
		WAUserProxy.loginUIV2(this, true, new WACallback<WALoginResultV2>() {
			@Override
			public void onSuccess(int code, String message, WALoginResultV2 result) {
				LogUtils.log("登录成功");
				UserData user = UserData.getInstance();
				user.sdkPlatform = result.getPlatform();
				user.sdkToken = result.getToken();
				user.sdkUserId = result.getUserId();
				login();
			}

			@Override
			public void onCancel() {
				LogUtils.log("取消登录");
			}

			@Override
			public void onError(int code, String message, WALoginResultV2 loginResult, Throwable throwable) {
				LogUtils.log("登录失败 " + message);
				// The toast shows the SDK error code and message after the localized prefix.
				LogUtils.toast(MainActivity.this, getString(R.string.app_login_faild) + ": " + code + " "+message);
			}
		});
	}


	public void sdkLoginOut(){
		LogUtils.log("登出游戏");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The dialog is built on the UI thread because sdkLoginOut may be called from
				// elsewhere.
				final MyAlertDialog builder = new MyAlertDialog(MainActivity.this).builder().setCanceledOnTouchOutside(false)
					.setTitle(getString(R.string.app_tip))
					.setMsg(getString(R.string.app_loginout_sure))
					.setPositiveButton(getString(R.string.app_sure), new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Order of steps: SDK logout, then clear UserData, then login() loads
							// the logged-out URL because the token is now empty, then clear the
							// nickname and login cache, then open a fresh login dialog.
							WAUserProxy.logout();
							UserData user = UserData.getInstance();
							user.sdkPlatform = "";
							user.sdkToken = "";
							user.sdkUserId = "";
							login();
							WACoreProxy.setNickname("");
							WAUserProxy.clearLoginCache();
							sdkLogin();
							LogUtils.toast(MainActivity.this, getString(R.string.app_loginout_success));
                        }
					}).setNegativeButton(getString(R.string.app_cancle), new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							LogUtils.toast(MainActivity.this, getString(R.string.app_loginout_cancle));
						}
					});
				// 按钮背景取 selectableItemBackground 属性的资源
				TypedArray a = obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
				// Resolves the theme's selectableItemBackground to a resource id. If the attribute
				// is missing the id falls back to 0, and setBackgroundResource(0) removes the
				// button background.
				int id = a.getResourceId(0, 0);
				// The TypedArray must be recycled once the id has been read.
				a.recycle();
				builder.getPositiveButton().setBackgroundResource(id);
				builder.getNegativeButton().setBackgroundResource(id);
				builder.show();
			}
		});
	}

	public void sdkDeleAccount(){
		// A successful deletion request runs the same sequence as a confirmed logout, then shows a
		// deletion-success toast in place of the logout one.
		WAUserProxy.requestDeleteAccountUI(this, new WACallback<WAResult>() {
			@Override
			public void onSuccess(int code, String message, WAResult data) {
				LogUtils.log("申请账号删除成功!\\nCP需要退出sdk，然后再退出游戏到登录页");
				WAUserProxy.logout();
				UserData user = UserData.getInstance();
				user.sdkPlatform = "";
				user.sdkToken = "";
				user.sdkUserId = "";
				login();
				WACoreProxy.setNickname("");
				WAUserProxy.clearLoginCache();
				sdkLogin();
				LogUtils.toast(MainActivity.this, getString(R.string.app_delete_success));
			}

			@Override
			public void onCancel() {
				LogUtils.log("用户取消了删除");
			}

			@Override
			public void onError(int code, String message, WAResult data, Throwable throwable) {
				LogUtils.toast(MainActivity.this, "error：" + code + " , " + message);
			}
		});
	}

	public void sdkShowUserCenter(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Success does nothing and closing only logs. An error shows the SDK message as a
				// toast.
				WAUserProxy.showUserCenterNoticeUI(MainActivity.this, new WACallback<WAShortUrlResult>() {
					@Override
					public void onSuccess(int code, String message, WAShortUrlResult data) {
					}

					@Override
					public void onCancel() {
						LogUtils.log("窗口关闭");
					}

					@Override
					public void onError(int code, String message, WAShortUrlResult data, Throwable throwable) {
						LogUtils.toast(MainActivity.this, message);
					}
				});
			}
		});
	}

	public void sdkopenComment(){
		// Only a completed review notifies the page, through showShopComment. Rejecting, choosing
		// feedback or failing is only logged.
		WAUserProxy.openGameReview(this, new WAGameReviewCallback() {
			@Override
			public void onError(int code, String message) {
				LogUtils.log("打开游戏评价失败：" + code +","+ message);
			}

			@Override
			public void onReject() {
				LogUtils.log("游戏评价结果：不，谢谢！");
			}

			@Override
			public void onOpenAiHelp() {
				LogUtils.log("游戏评价结果：我要提意见");
			}

			@Override
			public void onReviewComplete() {
				LogUtils.log("游戏评价结果：提交好评");
				MainActivity.this.callJs("showShopComment", "");
			}
		});
	}

	//账号切换
	public void sdkOpenAccountManager(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Account switches update UserData and reload the page like a fresh login. Binding
				// changes are forwarded to the page.
				WAUserProxy.openAccountManagerV2(MainActivity.this, new WAAccountCallbackV2() {
					@Override
					public void onLoginAccountChanged(WALoginResultV2 loginResult) {
						LogUtils.log("onLoginAccountChanged");
						LogUtils.log("切换账号成功");
						UserData user = UserData.getInstance();
						user.sdkPlatform = loginResult.getPlatform();
						user.sdkToken = loginResult.getToken();
						user.sdkUserId = loginResult.getUserId();
						login();
					}
					//绑定账号改变回调
					@Override
					public void onBoundAccountChanged(boolean isBound, WABindResultV2 bindResult) {
						LogUtils.log("onBoundAccountChanged " + isBound + " " + bindResult.getPlatform());
						// Only new bindings reach the page through bindBack. Unbinding is only
						// logged.
						if(isBound) {
							callJs("bindBack",bindResult.getPlatform());
						}
					}
					//实名认证改变回调
					@Override
					public void onRealNameAuthChanged(WAResult<WACertificationInfo> result) {
						LogUtils.log("onRealNameAuthChanged");
					}
				});

			}
		});
	}


	public void sdkBindAccount(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This platform name must match the one compared in sdkQueryBindAccount.
				WAUserProxy.bindingAccount(MainActivity.this,"GHG_INTEGRATION", "", new WABindCallback() {
					@Override
					public void onBindingAccount(String platform, String message) {

					}

					@Override
					public void onLoginAccount(String message) {

					}

					@Override
					public void onSuccess(int code, String message, WABindResult result) {
						LogUtils.log("绑定成功:\ncode:"+result.getCode()   +
							"\nmessage:"+result.getMessage() +
							"\nplatform:"+result.getPlatform() +
							"\naccess_token:"+result.getAccessToken() +
							"\nplatform_uid:"+result.getPlatformUserId()
						);
						// Tells the page which platform was bound, using the same bindBack
						// callback as the account manager.
						MainActivity.this.callJs("bindBack",result.getPlatform());
					}

					@Override
					public void onCancel() {
						LogUtils.log("取消绑定 GHG账号");
					}

					@Override
					public void onError(int code, String message, WABindResult result, Throwable tr) {
						LogUtils.toast(MainActivity.this, "Bind Error " + message);
						LogUtils.log("绑定失败 GHG账号");
					}
				});
			}
		});

	}

	public void sdkQueryBindAccount(){
		WAUserProxy.queryBoundAccount(new WACallback<WAAccountResult>() {
			@Override
			public void onSuccess(int code, String message, WAAccountResult result) {
				// Stays false when the result is null, when its account list is null, or when no
				// entry has the platform name. For example, a two-account list whose second
				// platform equals the name gives "true".
				boolean hasBinded = false;
				if(result != null){
					if(result.getAccounts() != null){
						List<WAAccount> accounts = result.getAccounts();
						for (int i=0; i<accounts.size();i++){
							WAAccount item = accounts.get(i);
							String platform = item.getPlatform();
							LogUtils.log("已绑定平台："+ platform+",platformUserId:" + item.getPlatformUserId());
							if("GHG_INTEGRATION".equals(platform)) {
								LogUtils.log("GHG平台已绑定");
								hasBinded = true;
							}
						}
					}
				}
				// On success the page always receives the string "true" or "false". On cancel or
				// error the page receives nothing.
				callJs("queryBindGHG", hasBinded ? "true" : "false");
			}
			@Override
			public void onCancel() {
				LogUtils.log("查询是否绑定GHG平台取消");
			}
			@Override
			public void onError(int code, String message, WAAccountResult result, Throwable tr) {
				LogUtils.log("查询是否绑定GHG平台错误 " + code + "  messgae" + message);
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SDK sees the result first. When it consumes the result, the superclass handler is
		// skipped.
		if (WACommonProxy.onActivityResult(requestCode, resultCode, data)) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void login(){
		LogUtils.log("执行 MainActive的 login");
		UserData user = UserData.getInstance();
		String token = user.sdkToken;
		if(null != token && !token.isEmpty()){
			// Example: token "abc", user id "42" and version "1.0" give gameUrl followed by
			// ?gameToken=abc&uname=42&version=1.0&gameChannel=GHG. The values are appended as they
			// are.
			String urlStr = gameUrl+"?gameToken=" + token + "&uname="+user.sdkUserId+"&version=" + getVersionName() + "&gameChannel=GHG";
			showURL(urlStr);
		}else {
			// A null or empty token loads the logged-out page, with only the app version as a
			// parameter.
			String loginOutUrl = this.loginOutUrl+"?version=" + getVersionName() ;
			showURL(loginOutUrl);
		}
	}

	@Override
	public void onBackPressed() {
		UserData user = UserData.getInstance();
		String token = user.sdkToken;
		// While logged in, the back key is handed to the page. Logged out, it asks whether to
		// exit.
		if(null != token && !token.isEmpty()){
			callJs("onBackPressed","");
		}else {
			alertExit();
		}
	}

	@Override
	protected void onDestroy() {
		LogUtils.log("执行 MainActive的 onDestroy");
		// The clients are detached before loading stops, so no WebView callbacks reach the
		// activity while it is being torn down.
		mWebView.setWebChromeClient(null);
		mWebView.setWebViewClient(null);
		mWebView.stopLoading();
		mWebView.getSettings().setJavaScriptEnabled(false);
		mWebView.clearHistory();
		mWebView.removeAllViews();
		((ViewGroup) mWebView.getParent()).removeView(mWebView);
		// The WebView is removed from its parent before destroy. The field is then nulled, so any
		// later use of mWebView in this activity would fail.
		mWebView.destroy();
		mWebView = null;
		// WebView teardown happens before super.onDestroy, and the pay SDK is released after it.
		super.onDestroy();

		WAPayProxy.onDestroy();
	}

	public void setData(String key,String value){
		// Values are stored in the private "gameData" preferences file. apply() writes to disk
		// asynchronously, but the in-memory value is visible to getData at once.
		SharedPreferences.Editor editor =
			getSharedPreferences("gameData", MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.apply();
	}

	public String getData(String key){
		SharedPreferences sharedPreferences =
			getSharedPreferences("gameData", MODE_PRIVATE);
		// A missing key returns "", so a missing key cannot be told apart from a stored empty
		// string.
		return  sharedPreferences.getString(key, "");
	}

}
