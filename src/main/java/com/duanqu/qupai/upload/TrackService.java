/*
 * Collects device information once, and batches of analytics events, serializes them to JSON with
 * Jackson, and sends each through a BinaryTrackRequest on an AsyncTask background thread.
 * loadReordCreateInfo posts device data to the client-info endpoint, guarded by a persisted flag,
 * while startTrack posts signed event lists to the events endpoint. One lazily created instance is
 * shared through getInstance, and startUp runs a BinaryTrackTask built from an Intent on the
 * calling thread. Device identifiers come from phoneId, which falls back to ANDROID_ID.
 */
package com.duanqu.qupai.upload;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import com.duanqu.qupai.tracking.DeviceInfo;
import com.duanqu.qupai.utils.AppGlobalSetting;
import com.duanqu.qupai.utils.Contant;
import com.duanqu.qupai.utils.EncodeHex;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;
import java.util.UUID;

/* 统计事件与设备信息的上报服务
 */
public class TrackService  {

	/**
	 * Mutable and read on every getActionUpload call, so changing it changes every action string
	 * built afterwards.
	 */
	public	static	String	NAMESPACE	=	"com.duanqu.qupai";

	/** 
	 * 上传服务Action的后缀，与NAMESPACE拼接成完整的Action。
	 */
	private static  final String ACTION_UPLOAD_SUFFIX = ".uploadservice.action.upload";

	private static	final	String	USER_AGENT	=	"Android1.0";
    
    /**
     * 任务参数中的任务ID。
     */
    protected static final String PARAM_ID = "id";
    
    /**
     * 任务参数中的请求地址。
     */
    protected static final String PARAM_URL="url";
    /**
     * 任务参数中的自定义User-Agent。
     */
    protected static final String PARAM_CUSTOM_USER_AGENT="customUserAgent";
    /**
     * 任务参数中请求通讯时允许的最大重试次数。
     */
    protected static final String PARAM_MAX_RETRIES= "maxRetries";
    /**
     * 任务参数中请求通讯时使用的HTTP方法。
     */
    protected static final String PARAM_METHOD = "method";
    /**
     * 任务参数中请求通讯时的请求头(request headers)。
     */
    protected static final String PARAM_REQUEST_HEADERS = "requestHeaders";
    /**
     * 任务参数中的请求参数。
     */
    protected static final String PARAM_REQUEST_PARAMETERS = "requestParameters";
    /**
     * 任务参数中的请求类型。
     */
    protected static final String REQUEST_TYPE = "requestType";
    /**
     * 文件上传任务需要上传的文件列表。
     */
    protected static final String PARAM_FILES = "files";
    
    /**
     * The only value getRequestType returns, so startUp builds a BinaryTrackTask whenever it is
     * given an intent.
     */
    protected static final int REQUEST_TYPE_TRACK = 2;

	QupaiTrackListener	qupaiTrackListener;
	protected	Context		    context;
	
	private static	TrackService			instance;
	/**
	 * Holds the task started by the last startUp call, and is shared by all instances because it
	 * is static.
	 */
	private static  HttpUploadTask          currentTask;
    private static String Flatform="Android";
    /**
     * The events endpoint is used by StartTrackTask, and the client-info endpoint below is used by
     * StartRecordCreateInfo.
     */
    protected static String trackUrl="http://log.tracking.example/logger/events";
    protected static String trackClientInfoUrl="http://log.tracking.example/logger/clientinfo";

	
	/**
	 * 根据NAMESPACE生成上传服务的Action。
	 * @return String 上传服务的Action
	 */
	protected	static	String	getActionUpload() {
		return  NAMESPACE + ACTION_UPLOAD_SUFFIX;
	}

	protected static int getRequestType() {
		return REQUEST_TYPE_TRACK;
	}
	/**
	 * 获取TrackService单例
	 * 
	 * @return 返回TrackService实例。
	 */
	public static TrackService getInstance() {
		// The first null check skips the lock once the instance exists, and the second stops two
		// threads that both saw null from each creating one.
		if(instance == null) {
			synchronized(TrackService.class) {
				if(instance == null) {
					instance = new TrackService();
				}
			}
		}
		return instance;
	}
	
    private static String listToJsonString(List<EventSubmit> list,String key) {  
        ObjectMapper mapper = new ObjectMapper();  
        // Null properties are left out of both JSON strings this mapper writes below.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);//不序列化为null的属性  
        JsonGenerator generator = null;  
        try {  
            generator = mapper.getJsonFactory().createJsonGenerator(System.out,  
                    JsonEncoding.UTF8);  
            // Keeps close() on the generator from also closing System.out.
            generator.disable(JsonGenerator.Feature.AUTO_CLOSE_TARGET);
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        String jsonStr=null;
		// 用事件列表、appSecret和key生成签名，再序列化请求体  
        try {
		   TrackBody mTrackBody=new TrackBody();
		   mTrackBody.setEvents(list);
		   TrackEvent mTrackEvent=new  TrackEvent();
		   mTrackEvent.setEvents(list);
		   // The events are wrapped in a TrackEvent and serialized, then appSecret and the device
		   // key are appended and the whole string is MD5-hashed via EncodeHex, so for JSON J,
		   // secret S and key K the hashed input is J+S+K.
		   mTrackBody.setKey(EncodeHex.toMd5(""+mapper.writeValueAsString(mTrackEvent).toString()+Contant.appSecret+key));
           // Writes the event list to standard output through the generator; the returned string
           // comes from the mapper on the next line, not from this output.
           generator.writeObject(list);  
 		   jsonStr=	mapper.writeValueAsString(mTrackBody);
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        if(generator!=null){
	        try {  
	 		   generator.flush();  
	        } catch (IOException e) {  
	            e.printStackTrace();  
	        }  
        }
        if(!generator.isClosed()){  
           try {  
               generator.close();  
           } catch (IOException e) {  
               e.printStackTrace();  
           }  
       }  
 		// Null if serialization threw an IOException.
 		return   jsonStr;
    }    
    
    /**
     * Serializes the device info with default inclusion, so null fields appear as JSON null; a
     * copy goes to standard output, and the result is null on IOException.
     */
    private static String objTojsonString(DeviceInfo deviceInfo) {  
        ObjectMapper mapper = new ObjectMapper();  
        JsonGenerator generator = null;  
        String jsonStr=null;
        try {  
        generator = mapper.getJsonFactory().createJsonGenerator(System.out,JsonEncoding.UTF8);  
           generator.writeObject(deviceInfo);  
 		   jsonStr=mapper.writeValueAsString(deviceInfo);
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
 		return   jsonStr;
    }   
	
	public	void	setQupaiTrackhListener (QupaiTrackListener listener){
		qupaiTrackListener=listener;
	}

	void 	onTrackComplte(int code,String jobid){
	}

	void onTrackError(int code,String msg) {
	}

	/**
	 * IMEI or SIM serial. Android 10+ (and a missing READ_PHONE_STATE) refuses both with a
	 * SecurityException, and devices without telephony return null; ANDROID_ID stands in then.
	 */
	private static String phoneId(Context context, boolean sim) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// sim selects the SIM serial, otherwise the device id is read.
			id = sim ? tm.getSimSerialNumber() : tm.getDeviceId();
		} catch (SecurityException e) {
			// not readable here
		}
		return id != null ? id : Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
	}

	/** 首次调用时采集设备信息并上报，之后不再上报
	 */
	public	void loadReordCreateInfo(Context context){
		if(context!=null){
		AppGlobalSetting mAppGlobalSetting=new AppGlobalSetting(context);
		// The flag is saved before anything is sent, so the report is attempted only once while
		// the stored flag stays true, even if the request later fails.
		if(!mAppGlobalSetting.getBooleanGlobalItem("qupai.minisdk.client.info", false)){
			mAppGlobalSetting.saveGlobalConfigItem("qupai.minisdk.client.info", true);
		    DeviceInfo deviceInfo = new DeviceInfo();
			String m_szAndroidID = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
			String m_szImeiDCID =  phoneId(context, false);
			String m_szLongID = "" + phoneId(context, true);	
			WifiManager localWifiManager = (WifiManager)context.getSystemService(context.WIFI_SERVICE);
	        WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
	        // The most significant half of the UUID is built from the ANDROID_ID hash, and the
	        // least significant half ORs the IMEI hash shifted left 32 bits with the SIM hash.
	        deviceInfo.setDeviceId(new UUID(m_szAndroidID.hashCode(), ((long)m_szImeiDCID.hashCode() << 32) | m_szLongID.hashCode()).toString());
			deviceInfo.setImei(phoneId(context, false));
	        // The MAC address of the current Wi-Fi connection, as WifiManager reports it.
	        deviceInfo.setMac(localWifiInfo.getMacAddress());
	        deviceInfo.setMachion(android.os.Build.BRAND+android.os.Build.MODEL);
	        deviceInfo.setRom(android.os.Build.BRAND);
	        deviceInfo.setRomVersion(android.os.Build.VERSION.CODENAME);
	        deviceInfo.setSysVersion(android.os.Build.VERSION.SDK);
	        deviceInfo.setFlatform(Flatform);
	        // The same phone id is passed to the task and used there both as the request key and
	        // as the X-Qupai-Sdk header.
	        String key=phoneId(context, false);
	        StartRecordCreateInfo startRecordCreateInfo=new StartRecordCreateInfo();
	        // The JSON is built on the calling thread, and only the network request runs in
	        // doInBackground.
	        startRecordCreateInfo.execute(key,objTojsonString(deviceInfo));
		}
		}
	}
	private class   StartRecordCreateInfo  extends  AsyncTask<String,Void,Void>{

		/**
		 * params[0] is the phone id and params[1] is the JSON body, in the order execute passes
		 * them.
		 */
		@Override
		protected Void doInBackground(String... params) {
			   	try{
			   		new BinaryTrackRequest(params[0],trackClientInfoUrl)
					.addHeader("X-Qupai-Sdk",params[0])
					.addHeader("X-Qupai-UA", Contant.appkey+"/"+Contant.space)
					.setJson(params[1])
					.setCustomUserAgent(USER_AGENT)
					.setMaxRetries(2)
					.startTrack();
			   		
			   	 }
				catch(MalformedURLException malform){
					// Only MalformedURLException is handled: it is printed and the task returns
					// null without telling any listener.
					malform.printStackTrace();
				}
			return null;
		}
		
	}
	/**
	 * 事件数达到10条及以上时，在后台上报这些事件。
	 */
	public void startTrack(List<EventSubmit> events, Context context) {
		// Batches of fewer than 10 events are not sent, and nothing else is done with them here.
		if(events.size()>=10){
           StartTrackTask startTrackTask=new StartTrackTask();
           String key=phoneId(context, false);
           // The key both signs the body in listToJsonString and becomes the request header, so
           // both come from the same phoneId call.
           startTrackTask.execute(key,listToJsonString(events,key));
		}
	}
	private class   StartTrackTask  extends  AsyncTask<String,Void,Void>{

		/**
		 * Same request chain as StartRecordCreateInfo, but posted to the events endpoint.
		 */
		@Override
		protected Void doInBackground(String... params) {
			   	try{
			   		new BinaryTrackRequest(params[0],trackUrl)
					.addHeader("X-Qupai-Sdk",params[0])
					.addHeader("X-Qupai-UA", Contant.appkey+"/"+Contant.space)
					.setJson(params[1])
					.setCustomUserAgent(USER_AGENT)
					.setMaxRetries(2)
					.startTrack();
			   		
			   	 }
				catch(MalformedURLException malform){
					malform.printStackTrace();
				}
			return null;
		}
		
	}
	/**
	 * 根据请求类型创建对应的任务并直接运行。
	 */
	public void startUp(Intent localIntent) {
		if(localIntent != null) {
			if(getRequestType() == REQUEST_TYPE_TRACK)
				currentTask = new BinaryTrackTask(AuthService.getInstance(),localIntent);
			else if(getRequestType() == 0)
				currentTask = new MultipartUploadTask(AuthService.getInstance(), localIntent);
			// Runs the task synchronously on the caller's thread.
			currentTask.run();

		}
	}
}
