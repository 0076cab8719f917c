package com.dorronor.waimaibiz.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.R;

public class ToastUtil {
	
	
	/**
	 * One toast is shared by the whole app and reused, so a new message replaces the one on screen
	 * instead of queuing behind it. It is built on the application context, as it outlives any
	 * screen.
	 */
	static Toast mToast;
	static Toast mCustomToast;
	public static void show(Context context,int msgId) {
		// The first call creates the shared toast. Later calls reuse it.
		if(mToast==null){
			mToast = Toast.makeText(context.getApplicationContext(), msgId, Toast.LENGTH_SHORT);
			mToast.show();
		}else{
			mToast.setText(msgId);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.show();
		}
		
	}
	public static void show(Context context,String msg) {
		if(mToast==null){
			mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
			mToast.show();
		}else{
			mToast.setText(msg);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.show();
		}
		
	}

	public static Toast showToastWithImg(String msg,int resId){
		if(mCustomToast==null){
			// Built on the application context, because the static instance outlives any screen.
			mCustomToast = new Toast(MyApplication.context);
		}
		View view = LayoutInflater.from(MyApplication.context).inflate(R.layout.toast_custom, null);
		TextView tv = (TextView) view.findViewById(R.id.toast_custom_tv);
		String my_msg = msg;
		// An empty or null message shows as blank text.
		if(TextUtils.isEmpty(msg)){
			my_msg = "";
		}
		tv.setText(my_msg);
		ImageView iv = (ImageView) view.findViewById(R.id.toast_custom_iv);
		// A resId of zero or less hides the icon.
		if(resId>0){
			iv.setVisibility(View.VISIBLE);
			iv.setImageResource(resId);
		}else{
			iv.setVisibility(View.GONE);
		}
		mCustomToast.setView(view);
		mCustomToast.setGravity(Gravity.CENTER,0,0);
		mCustomToast.show();
		return mCustomToast;
	}

}
