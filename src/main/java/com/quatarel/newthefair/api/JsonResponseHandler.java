/*
 * Turns raw text HTTP responses into objects of type T and hands them to two abstract callbacks,
 * onSuccess(T) and onFailure(message, error, text). The HTTP library calls onSuccess or onFailure
 * with a status code. Status-200 text is parsed with JsonUtils into the class read from the
 * subclass's type argument and delivered on the main thread. Failure text is checked for a 403
 * redirect and for codes 60000 and 60011, which start a token request instead of reporting
 * failure. The 200 path, and the failure path for non-empty text past the repeated-403 check,
 * rebuild a cookie string through saveCookieText for ApiHttpClient; the static isFirst403 and
 * apiCount are shared by every handler instance.
 */
package com.quatarel.newthefair.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.TextHttpResponseHandler;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.ApiStartBean;
import com.quatarel.newthefair.api.bean.RedirectUrlBean;
import com.quatarel.newthefair.api.bean.part.ApiStart;
import com.quatarel.newthefair.application.NTFAppInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.AppManager;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.UIHelper;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;

/**
 * 用于处理响应结果JSON的封装，子类可直接得到T类型的实例对象
 */
public abstract class JsonResponseHandler<T> extends TextHttpResponseHandler {
	private static final String TAG = JsonResponseHandler.class.getSimpleName();

	/**
	 * Once a 403 has been handled while an activity is open, later 403s return at once until a
	 * non-403 failure or any success clears it.
	 */
	private static boolean isFirst403 = false;
	/**
	 * Bound to the main looper, so posted subclass callbacks run on the UI thread.
	 */
	private Handler mhandler = new Handler(Looper.getMainLooper());
	/**
	 * Holds the last parsed result; the runnable posted in onSuccess reads this field rather than
	 * a local.
	 */
	T baseDTO;
	private Class<T> clazz;
	/**
	 * Counts consecutive 60000/60011 responses across all handlers; any other code, any success,
	 * and the cancel at 4 reset it to 0.
	 */
	public static int apiCount = 0;
	/**
	 * Filled only for token codes and read by the switch right after; if parsing yields a null
	 * bean, apiStart keeps its old value but the switch skips it.
	 */
	private ApiStartBean apiStartBean;
	private ApiStart apiStart ;
	
	/**
	 * The handler must be created as a subclass that fixes T, such as new
	 * JsonResponseHandler<UserBean>() {...}, which gives clazz UserBean.class; clazz.toString()
	 * also keys RequestManager removals.
	 */
	public JsonResponseHandler(String encoding) {
		super();
		setCharset(encoding);
		// 动态解析出Class
		clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	public JsonResponseHandler() {
		this("UTF-8");
	}

	/**
	 * Receives a readable message, the cause, and the raw text, which is empty when the server
	 * sent nothing.
	 */
	public abstract void onFailure(String message, Throwable error, String responseString);

	public abstract void onSuccess(T obj);

	@Override
	public void onFailure(final int statusCode, Header[] headers, final String response, Throwable error) {
		if (StringUtils.isEmpty(response)) {
			onFailure(ResUtil.getString(R.string.error_net), error, "");
		} else {
			// 拦截登录
			if (statusCode == 403) {
				// Repeated 403s stop here, skipping cookie saving and the failure callback.
				if(isFirst403){
					return;
				}

				// The flag is set only when an activity exists, so a 403 arriving with none open
				// is handled again next time.
				if(AppManager.getAppManager().getAllActivitySize()>0){
					isFirst403=true;
				}
				RedirectUrlBean urlBean = JsonUtils.parseJson(response, RedirectUrlBean.class);
				// 返回活动的界面
				if (urlBean != null && urlBean.getResult() != null && urlBean.getResult().getRedirect_url() != null
						&& AppManager.getAppManager().getAllActivitySize() > 0) {
					// Non-403 failures and successes clear isIntercept again.
					NTFApplication.getInstance().isIntercept = true;
					UIHelper.showWebView(AppManager.getAppManager().currentActivity(), urlBean.getResult().getRedirect_url(),"");
				}
			}else {
			    isFirst403=false;
				NTFApplication.getInstance().isIntercept = false;
			}

			ApiHttpClient.setCookie(saveCookieText(headers));
			BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
			if (baseData != null) {
				if (baseData.getCode() == 60000 || baseData.getCode() == 60011) {
					// Example: the fifth consecutive token-code response finds apiCount at 4 (0→1
					// through 3→4), so all pending requests are dropped and the count restarts
					// instead of asking for another token.
					if(apiCount>=4){
						RequestManager.getInstance(NTFApplication.getContext()).removeAllRequest();
						ApiHttpClient.cancelAll(NTFApplication.getContext());
						apiCount=0;
						return;
					}
					apiCount++;
					try {
						apiStartBean = JsonUtils.parseJson(response,ApiStartBean.class);
						if(apiStartBean!=null){
							apiStart=apiStartBean.getResult();
						}
					}catch (Exception e){
						// A parse exception ends handling with no callback to the subclass.
						LogUtil.e(TAG, e.getMessage());
						return;
					}
				}else {
					apiCount=0;
					RequestManager.getInstance(NTFApplication.getContext()).removeRequest(clazz.toString());
				}
				// 60000/60011 时重新获取令牌
				switch (baseData.getCode()) {
					// 60000 requests a token with the grant type the server sent, while 60011
					// always uses refresh_token; both first pass server_timestamp and then
					// timestamp when positive.
					case 60000 :
						if (apiStartBean != null&&apiStart!=null) {
							if (apiStart.getServer_timestamp() > 0) {
								NTFAppInfo.setTimestampDifferentialLocalSaving(apiStart.getServer_timestamp());
							}
							if (apiStart.getTimestamp() > 0) {
								NTFAppInfo.setTimestampDifferentialLocalSaving(apiStart.getTimestamp());
							}
							RequestOnlyUpdate.getTokenInfo(apiStart.getGrant_type());
						}
						break;
					case 60011 :
						if (apiStartBean != null&&apiStart!=null) {
							if (apiStart.getServer_timestamp() > 0) {
								NTFAppInfo.setTimestampDifferentialLocalSaving(apiStart.getServer_timestamp());
							}
							if (apiStart.getTimestamp() > 0) {
								NTFAppInfo.setTimestampDifferentialLocalSaving(apiStart.getTimestamp());
							}
							RequestOnlyUpdate.getTokenInfo("refresh_token");
						}
						break;
					default :
						break;
				}

				// Token codes end here without onFailure, so the subclass gets no callback for
				// that request.
				if (baseData.getCode() == 60000 || baseData.getCode() == 60011){
					return;
				}
			}

			final String text = ResUtil.getString(R.string.network_err);
			// The raw text becomes the Throwable message so callers can log it.
			final Throwable e = new Throwable(response);
			mhandler.post(new Runnable() {
				@Override
				public void run() {
					onFailure(text, e, response);
				}
			});
		}
	}

	/**
	 * 将JSON串解析为T类型的对象，并在主线程回调
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, final String responseJson) {
		// Any success resets the token count and removes the pending request registered under
		// clazz.
		apiCount=0;
		RequestManager.getInstance(NTFApplication.getContext()).removeRequest(clazz.toString());
		for (int i = 0; i < headers.length; i++) {
			String[] cookievalues = headers[i].getValue().split(";");
			String domain = "";
			String exp = "";
			for (int j = 0; j < cookievalues.length; j++) {
				String[] keyvalue = cookievalues[j].split("=");
				String key = keyvalue[0].trim();
				String value = "";
				if (keyvalue.length > 1) {
					value = keyvalue[1].trim();
				}

				if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
					continue;
				}

				if ("domain".equals(key)) {
					domain = key + "=" + value + "; ";

				} else if ("expires".equals(key)) {
					exp = key + "=" + value + "; ";

				}
			}
		}
		NTFApplication.getInstance().isIntercept = false;
		isFirst403 = false;
		// Only 200 is parsed; any other success status is reported as a network error.
		if (statusCode == 200) {
			String cookie = saveCookieText(headers);
			ApiHttpClient.setCookie(cookie);
			try {
				baseDTO = JsonUtils.parseJson(responseJson, clazz);
				if (baseDTO != null) {
					mhandler.post(new Runnable() {
						@Override
						public void run() {
							try {
								// An exception thrown by the subclass's onSuccess turns into an
								// onFailure call carrying its message.
								onSuccess(baseDTO);
							} catch (Exception e) {
								onFailure(e.getMessage(), e, responseJson);
							}
						}
					});
				} else {
					final String text = ResUtil.getString(R.string.network_err);
					final Throwable e = new Throwable(responseJson);
					// A null result or parse error calls onFailure directly on the current thread,
					// not through mhandler.
					onFailure(text, e, responseJson);
				}
			} catch (Exception e) {
				final String text = ResUtil.getString(R.string.json_parse_error);
				onFailure(text, e, responseJson);
			}
		} else {
			final String text = ResUtil.getString(R.string.network_err);
			final Throwable e = new Throwable(responseJson);
			onFailure(text, e, responseJson);
		}

	}

	/**
	 * 存cookie
	 * 
	 * @param headers
	 */
	private String saveCookieText(Header[] headers) {
		String domain = "";
		String exp = "";
		for (int i = 0; i < headers.length; i++) {
			String[] cookievalues = headers[i].getValue().split(";");
			for (int j = 0; j < cookievalues.length; j++) {
				String[] keyvalue = cookievalues[j].split("=");
				String key = keyvalue[0].trim();
				String value = "";
				if (keyvalue.length > 1) {
					value = keyvalue[1].trim();
				}

				if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
					continue;
				}

				if ("domain".equals(key)) {
					domain = key + "=" + value + "; ";

				} else if ("expires".equals(key)) {
					exp = key + "=" + value + "; ";

				}
			}
		}
		// Name/value pairs come from the library's persisted cookie store, not from these headers,
		// each written as 'name=value; '.
		PersistentCookieStore myCookieStore = new PersistentCookieStore(NTFApplication.getContext());
		List<Cookie> cookies = myCookieStore.getCookies();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < cookies.size(); i++) {
			Cookie cookie = cookies.get(i);
			String name = cookie.getName();
			String value = cookie.getValue();
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
				sb.append(name + "=");
				sb.append(value + "; ");
			}
		}

		// Example: stored cookie sid=abc plus that domain gives 'sid=abc; domain=.host; '. An
		// empty build falls back to the saved string, so it never overwrites it.
		String cookies_info = sb.toString() + domain + exp;
		if (!StringUtils.isEmpty(cookies_info)) {
			NTFBaseApplication.getInstance().setCookiesInfo(cookies_info);
		} else {
			cookies_info = NTFBaseApplication.getInstance().getCookiesInfo();
		}
		return cookies_info;
	}
}
