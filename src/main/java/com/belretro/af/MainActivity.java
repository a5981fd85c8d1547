/*
 * Connects a Unity game to AnFengSDK. Unity calls the public methods that take a String, and each
 * one reads its JSON argument and runs the matching SDK call through runOnUiThread. Results come
 * back through the single listener that initSDK registers from onCreate. Each callback turns its
 * result into a JSON string with a funName field and passes it to CallBackUnityInterface, which
 * delivers every message to the same Unity method. The only state the methods share is the
 * isShowLog flag, which controls showLog.
 */
package com.belretro.af;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.anfeng.pay.AnFengSDK;
import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.AnFengSDKListener;
import com.unity3d.player.UnityPlayer;
import com.wenmaihudong.sdk.CmgePlug;

import org.json.JSONObject;

public class MainActivity extends CmgePlug {
	
	/**
	 * False by default, so showLog drops every line until Unity calls setShowLogState with "true".
	 */
	private boolean isShowLog = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The base activity is set up first, so the activity passed to sdkInit is already
    	// initialised.
    	super.onCreate(savedInstanceState);
        
    	initSDK();
    } 
    
    /**
     * Registers one listener that handles every SDK event for the life of the activity. In the
     * messages it sends, code is 0 for success, -1 for failure and -2 for a user cancel. The outer
     * catch stops a failing sdkInit from throwing out of onCreate.
     */
    public void initSDK(){
    	try{
    		showLog("init begin...");
   		
    		AnFengSDK.sdkInit(MainActivity.this, new AnFengSDKListener() {
 				
 				@Override
 				public void onInitSuccess() {
 					try{

 						JSONObject obj = new JSONObject();
 						obj.put("code", 0);
 						obj.put("desc", "初始化成功");
 						obj.put("funName", "OnInitResult");
 						
 						// Unity tells init success from init failure only by code (0 or -1),
 						// because both messages carry funName OnInitResult.
 						CallBackUnityInterface(obj.toString());
 					
 					}catch(Exception ex){
 						ex.printStackTrace();
 					}
 				}
 				
 				@Override
 				public void onInitFailure(String errorMsg) {
 					try{

 						JSONObject obj = new JSONObject();
 						obj.put("code", -1);
 						obj.put("errorMsg", errorMsg);
 						obj.put("desc", "初始化失败");
 						obj.put("funName", "OnInitResult");
 						
 						CallBackUnityInterface(obj.toString());
 					
 					}catch(Exception ex){
 						ex.printStackTrace();
 					}
 				}
 				
 				// Login success carries no code field; Unity recognises it by its own funName,
 				// OnVerifySucResult, and receives the openId and token with it.
 				@Override
 				public void onLoginSuccess(String openId, String token) {
 					
 					try{
 						
 						JSONObject obj = new JSONObject();
 						obj.put("openId", openId);
 						obj.put("token", token);
 						obj.put("funName", "OnVerifySucResult");
 						
 						CallBackUnityInterface(obj.toString());
 					
 					}catch(Exception ex){
 						ex.printStackTrace();
 					}
 				}
 				
 				// Login failure and onLoginCancel share funName OnLoginInFailResult; code -1 with
 				// an errorMsg means failure, -2 without one means the user cancelled.
 				@Override
 				public void onLoginFailure(String errorMsg) {
 					try{

 						JSONObject obj = new JSONObject();
 						obj.put("code", -1);
 						obj.put("errorMsg", errorMsg);
 						obj.put("desc", "登录失败");
 						obj.put("funName", "OnLoginInFailResult");
 						
 						CallBackUnityInterface(obj.toString());
 					
 					}catch(Exception ex){
 						ex.printStackTrace();
 					}
 				}
 				
 				@Override
 				public void onPayUnderway(String result) {
 					try{

 						JSONObject obj = new JSONObject();
 						obj.put("result", result);
 						obj.put("desc", "支付进行中");
 						obj.put("funName", "OnPayUnderwayResult");
 						
 						CallBackUnityInterface(obj.toString());
 					
 					}catch(Exception ex){
 						ex.printStackTrace();
 					}
 				}
 				
 				@Override
 				public void onLogout() {
 					try{
 						
 						JSONObject obj = new JSONObject();
 						obj.put("desc", "用户退出");
 						obj.put("funName", "OnLogOutResult");
 						
 						CallBackUnityInterface(obj.toString());
 					
 					}catch(Exception ex){
 						ex.printStackTrace();
 					}
 				}
 				
 				@Override
 				public void onPreventWallowQuery(String result) {
 					try{

 						JSONObject obj = new JSONObject();
 						obj.put("result", result);
 						obj.put("desc", "防沉迷查询");
 						obj.put("funName", "OnPrevWallowQueryResult");
 						
 						CallBackUnityInterface(obj.toString());
 					
 					}catch(Exception ex){
 						ex.printStackTrace();
 					}
 				}
 				
 				// Pay failure and onPayCancel share funName OnPayFailResult; code -1 comes with
 				// the SDK order id, code -2 comes with no order field.
 				@Override
 				public void onPayFailure(String sdkOrderId) {
 					try{ 						

 						JSONObject obj = new JSONObject();
 						obj.put("code", -1);
 						obj.put("order", sdkOrderId);
 						obj.put("desc", "支付失败");
 						obj.put("funName", "OnPayFailResult");
 						
 						CallBackUnityInterface(obj.toString());
 					
 					}catch(Exception ex){
 						ex.printStackTrace();
 					}
 				}
 				
 				@Override
 				public void onPayCancel() {
 					try{

 						JSONObject obj = new JSONObject();
 						obj.put("code", -2);
 						obj.put("desc", "放弃支付");
 						obj.put("funName", "OnPayFailResult");
 						
 						CallBackUnityInterface(obj.toString());
 					
 					}catch(Exception ex){
 						ex.printStackTrace();
 					}
 				}
 				
 				// Success carries no code field, only the order id, under its own funName
 				// OnPaySucResult.
 				@Override
 				public void onPaySuccess(String sdkOrderId) {
 					try{
 						
 						JSONObject obj = new JSONObject();    
 						obj.put("order", sdkOrderId);
 						obj.put("desc", "支付成功");
 						obj.put("funName", "OnPaySucResult");
 						
 						CallBackUnityInterface(obj.toString());
 					
 					}catch(Exception ex){
 						ex.printStackTrace();
 					}
 				}
 				
 				@Override
 				public void onLoginCancel() {
 					try{
 						
 						JSONObject obj = new JSONObject();
 						obj.put("code", -2);
 						obj.put("desc", "登录取消");
 						obj.put("funName", "OnLoginInFailResult");
 						
 						CallBackUnityInterface(obj.toString());
 					
 					}catch(Exception ex){
 						ex.printStackTrace();
 					}
 				}
 				
 				@Override
 				public void onChangeUser() {
 					try{
 						
 						JSONObject obj = new JSONObject();
 						obj.put("desc", "切换账号");
 						obj.put("funName", "OnChangeAccountResult");
 						
 						CallBackUnityInterface(obj.toString());
 					
 					}catch(Exception ex){
 						ex.printStackTrace();
 					}			
 				}
 				// Passes the SDK's result string through unchanged, next to a fixed desc.
 				@Override
 				public void onRealNameRegister(String result) {
 					try{
 						
 						JSONObject obj = new JSONObject();
 						obj.put("result", result);
 						obj.put("desc", "实名注册");
 						obj.put("funName", "OnRealNameRegisterResult");
 						
 						CallBackUnityInterface(obj.toString());
 					
 					}catch(Exception ex){
 						ex.printStackTrace();
 					}			
 				}
    		});
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    
    //登陆
    public void login(String ex){ 	
    	showLog("login begin...");
    	// runOnUiThread runs the Runnable at once when the caller is already on the UI thread and
    	// posts it there otherwise, so the SDK call always happens on the Android UI thread. Every
    	// bridge method below uses the same pattern.
    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			AnFengSDK.Login(MainActivity.this);
    			}
    	});    
    }
    
    
    //切换账号
    public void changeAccount(String ex){
    	
    	runOnUiThread(new Runnable() {			
    	
			@Override
			public void run() {
				AnFengSDK.changeAccount(MainActivity.this);
			}
		});
    }
    
    //注销
    public void loginOut(String ex){
    	
    	runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AnFengSDK.Logout(MainActivity.this);
			}
		});  	
    }
    
    //查看用户中心
    public void showAccountCenter(String ex){
    	
    	runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AnFengSDK.viewUserInfo(MainActivity.this);
			}
		});
    }
    
    //实名注册
    public void realNameRegister(String ex){
    	
    	runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AnFengSDK.realNameRegister(MainActivity.this);
			}
		});
    }
       
    public void submitUserExtraData(final String roleData){

    	
    	runOnUiThread(new Runnable() {
			
			@Override
			public void run() {	
				
				try
				{
					// Expects roleId, roleName, roleLevel, zoneId and zoneName, for example
					// {"roleId":"r1","roleName":"a","roleLevel":5,"zoneId":"1","zoneName":"s1"}. A
					// missing key throws JSONException, which the catch below absorbs, so
					// setRoleData is skipped without any message to Unity.
					JSONObject jsonObject = new JSONObject(roleData);
										
					String id = jsonObject.getString("roleId");
			        String name = jsonObject.getString("roleName");
			        int level = jsonObject.getInt("roleLevel");
			        String serverId = jsonObject.getString("zoneId");
			        String serverName = jsonObject.getString("zoneName");
			        
			        AnFengSDK.setRoleData(MainActivity.this, id, name, level, serverId, serverName);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
    	}); 
    }
    
    public void submitUserUpGrade(final String roleData){

    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() {	  
    			
    			try
    			{
    				JSONObject jsonObject = new JSONObject(roleData);
					 
					 // Both keys are required; newLevel must parse as an int, so 7 and "7" both
					 // give 7, while newLevelStr is passed on as given.
					 int newLevel = jsonObject.getInt("newLevel");
					 String newLevelStr = jsonObject.getString("newLevelStr");
    				//上传角色升级数据
			        AnFengSDK.roleUpgrade(MainActivity.this, newLevel, newLevelStr);
    			}catch(Exception ex){
    				ex.printStackTrace();
    			}
    		}
    	}); 
    }
    
    /**
     * Reads the same action/actValue shape as submitKeyAction but hands it to customEvent rather
     * than keyAction.
     */
    public void submitCustomKeyAction(final String roleData){
    	
    	this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try{
					JSONObject jsonObject = new JSONObject(roleData);
									
					String action = jsonObject.getString("action");
					int actValue = jsonObject.getInt("actValue");
					
					AnFengSDK.customEvent(action, actValue);
	    				
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
    }
    
    /**
     * A missing action or a non-integer actValue aborts the call inside the catch.
     */
    public void submitKeyAction(final String roleData){
    	
    	this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try{
					JSONObject jsonObject = new JSONObject(roleData);
									
					String action = jsonObject.getString("action");
					int actValue = jsonObject.getInt("actValue");
					
					AnFengSDK.keyAction(action, actValue);
	    				
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
    }
    
    public void consumeVirCurrency(final String data){
    	this.runOnUiThread(new Runnable() {				
			@Override
			public void run() {
				try{
					// The whole argument must be a plain integer: "12" consumes 12, while "" or
					// "12a" throws NumberFormatException, is caught, and consumes nothing.
					AnFengSDK.consumeVirtualCurrency(Integer.parseInt(data));
	    				
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
    }

   
    
    //获取用户ID（游戏方玩家唯一标识）
    public void getUserOpenId(String ex){
    	
    	runOnUiThread(new Runnable() {
				
			@Override
			public void run() {
				try
				{
					JSONObject obj = new JSONObject();
					
					String openId = AnFengSDK.getOpenId();
					
					// A null or empty id is replaced, so Unity always receives a non-empty openId
					// string.
					if(openId == null || openId.equals("")){
						openId = "unknown";//设置为unknown
					}
					
					obj.put("openId", openId);
					obj.put("funName", "GetOpenIdResult");
					
					CallBackUnityInterface(obj.toString());
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
    }
    
     public void getUserIsLogin(String ex){
    	
    	runOnUiThread(new Runnable() {
				
			@Override
			public void run() {
				try
				{
					JSONObject obj = new JSONObject();
					
					// Stored as a JSON boolean, so Unity sees "isLogin":true rather than the
					// string "true".
					boolean isLogin = AnFengSDK.isLogin();
				
					obj.put("isLogin", isLogin);
					obj.put("funName", "GetIsLoginResult");
					
					CallBackUnityInterface(obj.toString());
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
    }
    
    public void getSDKVersion(String ex){
    	
    	runOnUiThread(new Runnable() {
				
			@Override
			public void run() {
				try
				{
					JSONObject obj = new JSONObject();
					
					// If getSDKVersion returns null, JSONObject.put removes the key, and the
					// message then carries only funName.
					String sdkVersion = AnFengSDK.getSDKVersion();
					
					obj.put("sdkVersion", sdkVersion);
					obj.put("funName", "GetSdkVersionResult");
					
					CallBackUnityInterface(obj.toString());
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
    	
    	
    }
    
    public void getChannelId(String ex){
    	
    	runOnUiThread(new Runnable() {
				
			@Override
			public void run() {
				try
				{
					JSONObject obj = new JSONObject();
					
					// The same null rule applies here: a null channel id leaves the channelId key
					// out of the message.
					String channelId = AnFengSDK.getChannelID();
					
					obj.put("channelId", channelId);
					obj.put("funName", "GetChannelIdResult");
					
					CallBackUnityInterface(obj.toString());
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
    }
    
    /**
     * Requires areaId and roleId in the JSON argument; if either is missing, createRole is not
     * called.
     */
    public void createRole(final String data){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
    			try
    			{
    				JSONObject jsonObject = new JSONObject(data);
    				String areaId = jsonObject.getString("areaId");
	
					String roleId = jsonObject.getString("roleId");
					
					//上传创建角色数据
					AnFengSDK.createRole(areaId,roleId);

    			}catch(Exception ex){
    				ex.printStackTrace();
    			}
    		}
    	}); 
    }
    
    //支付	
	@SuppressLint("NewApi") public void pay(final String data){
		// pay takes JSON with orderId, payAmount, goodName, goodDesc and notifyUrl, and every key
		// is required. payAmount is read with getString, so 6 and "6" both become "6". Nothing is
		// returned: the outcome reaches Unity only through the pay callbacks of the listener
		// registered in initSDK.
		showLog("pay begin......");
		
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try
				{
					JSONObject jsonObject = new JSONObject(data);
					 String orderId = jsonObject.getString("orderId");
					 String payAmount = jsonObject.getString("payAmount");
					 String goodName = jsonObject.getString("goodName");
					 String goodDesc = jsonObject.getString("goodDesc");
					 String notifyUrl = jsonObject.getString("notifyUrl");
					 
					 // The order is built from the four item fields; notifyUrl is passed
					 // separately to AnFengSDK.pay.
					 OrderInfo order = new OrderInfo(orderId, payAmount, goodName,goodDesc);
					 AnFengSDK.pay(MainActivity.this,order,notifyUrl);
				     
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
	}
    
    public void setShowLogState(String data){
    	
    	try
    	{
    		// Boolean.valueOf is true only for "true" in any letter case; any other text, or null,
    		// turns logging off.
    		isShowLog = Boolean.valueOf(data);
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    
    private void showLog(String log){
    	if(isShowLog){
    		// Written at info level under the tag "Android".
    		Log.i("Android", log);
    	}
    }

    /**
     * Every message to the game goes to the GameObject "GameApp", method "OnExternCall", as one
     * JSON string. The funName field inside that string is the only thing that tells Unity which
     * event it is.
     */
    private void CallBackUnityInterface(String data){
		try{
			UnityPlayer.UnitySendMessage("GameApp","OnExternCall",data);
		}catch(Exception ex){
			ex.printStackTrace();
		}
    }

	
    /**
     * Only forwards the result to the base activity; this class does nothing extra here.
     */
    @Override
	   protected void onActivityResult(int requestCode, int resultCode, Intent data)
	   {
	       super.onActivityResult(requestCode, resultCode, data);
	   }
}
