package cmb.pb.util;

import android.content.Context;
import android.util.Log;

public class PublicKeyLoader {
	/**
	 * 获取一个资源文件中指定类型的ID
	 * @param context 上下文对象
	 * @param resTypeName 资源类型（如：string，layout，color等）
	 * @param name 获取的资源文件名称
	 * @return 资源ID
	 */
	public static int getResourceId(Context context, String resTypeName, String name) {
	    return context.getResources().getIdentifier(name, resTypeName, context.getPackageName());
	}  
	
	/**
	 * 从资源中读取公钥并设置给RsaCipher
	 * @param packagecontext 配置文件所在的上下文
	 */
	public static void loadPublicKey(Context packagecontext)
	{
		try {
			//public key
			int resid=getResourceId(packagecontext, "string", "cmbkb_publickey");
			String publicKey = packagecontext.getResources().getString(resid);
			Log.v("", publicKey);
			RsaCipher.setPublicKey(publicKey);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
