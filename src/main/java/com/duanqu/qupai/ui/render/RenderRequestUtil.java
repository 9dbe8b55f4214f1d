/*
 * Carries a RenderRequest between screens as a Serializable extra keyed by RenderRequest's class
 * name, so the writers toIntent and toBundle and the readers fromIntent and fromBundle must share
 * that key; launch sends the toIntent result through startActivityForResult.
 */
package com.duanqu.qupai.ui.render;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class RenderRequestUtil {

    /**
     * With CLEAR_TOP and SINGLE_TOP, an instance of the target that is already in the task has the
     * activities above it cleared and receives this intent, instead of a new instance being
     * stacked on top.
     */
    public static Intent toIntent(Context context,Class<? extends Activity> activity_class,RenderRequest request){
        return new Intent(context,activity_class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtra(RenderRequest.class.getName(),request);
    }

    public static void launch(Activity activity,Class<? extends Activity> activity_class,RenderRequest request,int request_code){
        activity.startActivityForResult(toIntent(activity,activity_class,request),request_code);
    }

    public static RenderRequest fromIntent(Intent intent){
        return (RenderRequest)intent.getSerializableExtra(RenderRequest.class.getName());
    }

    public static Bundle toBundle(RenderRequest request){
        Bundle bundle=new Bundle();
        bundle.putSerializable(RenderRequest.class.getName(),request);
        return bundle;
    }

    public static RenderRequest fromBundle(Bundle bundle){
        return (RenderRequest)bundle.getSerializable(RenderRequest.class.getName());
    }
}
