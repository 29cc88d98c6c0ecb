/*
 * Background service that, when started, posts the signed-in user's mobile number, latitude,
 * longitude and current address from AppContext to HttpAction command 7. getData builds the
 * response listener once and hands it to sendRequest, which packs a RequestBean and passes it to
 * VolleySocket. The listener parses the JSON reply and calls stopSelf only when its flag is "1".
 */
package com.nordevan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nordevan.base.AppContext;
import com.nordevan.data.Customers;
import com.nordevan.data.HttpAction;
import com.nordevan.data.RequestBean;
import com.nordevan.data.ResultBean;
import com.nordevan.socket.SocketListener;
import com.nordevan.socket.VolleySocket;
import com.nordevan.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UUSInfo extends Service {

	public SocketListener m_listener;
	private Customers customers;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		// Each start sends request 0, including a start while the service is already running.
		getData(0);
		super.onStart(intent, startId);
	}
	
	public void getData(int flag) {
		
		// The listener is created once per service instance and reused by later starts.
		if(m_listener == null){
			m_listener = new SocketListener(){
			@Override
			public void response(ResultBean result) {
					if (result.isSucceed()) {
						switch(result.getFlag()){
						case 0:
							try {
								JSONObject data_object = new JSONObject(result.getStr_result());
								Tools.Log(data_object.toString());
								String _flag = data_object.getString("flag");
							
								// Flags "0" and "2" are only logged and leave the service running;
								// any other flag value is ignored.
								if(_flag.equalsIgnoreCase("0")){
									Tools.Log("更新地址失败！");
								}
								if(_flag.equalsIgnoreCase("1")){
									Tools.Log("更新地址成功！");
									stopSelf();
								}
								if(_flag.equalsIgnoreCase("2")){
									Tools.Log("数据错误！");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						}
					}
					else{
						switch(result.getFlag()){
						
						}
					}
				}
			};
		}
		sendRequest(flag);
	}
	
	private void sendRequest(int flag){
		RequestBean m_request = new RequestBean();
		m_request.setContext(this);
		m_request.setRequest_flag(flag);
		m_request.setListener(m_listener);
		switch(flag){
		
		case 0 :
			
			// If latitude or longitude is null or exactly zero, or the address is null or empty,
			// the method returns before sending. No reply then arrives, so stopSelf is not
			// reached.
			Map<String,String> user_info = new HashMap<String,String>();
			
			// no usable location yet
			if(AppContext.latitude == null || AppContext.latitude == 0 || AppContext.longitude == null || AppContext.longitude == 0 || AppContext.currentAddress == null || AppContext.currentAddress.equals(""))
				return;
			
			// getUserInfo() must already hold a customer here, because getMobile() is called on it
			// directly.
			user_info.put("mobile",AppContext.getInstance().getUserInfo().getMobile());
			user_info.put("latitude",AppContext.latitude.toString());
			user_info.put("longitude",AppContext.longitude.toString());
			user_info.put("location",AppContext.currentAddress);
			m_request.setUrl(HttpAction.getCommand(7));
			m_request.setStr_parmas(user_info);
			VolleySocket.getStringRequest(m_request);
			break;
		}
	}
}
