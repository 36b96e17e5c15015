/*
 * Builds the URL that a message panel's WebView loads, from panel JSON plus an id passed in. The
 * constructor keeps that id and reads spec_id and item_num from the JSON. buildMessageApiURL joins
 * the configured base URL, the token and that id, then adds a service name, and for the
 * isLoynMessage case also the device ID.
 */
package io.repro.android.message.model.html;

import android.net.Uri;

import androidx.annotation.NonNull;

import io.repro.android.Config;
import io.repro.android.Repro;
import io.repro.android.message.model.Panel;

import org.json.JSONObject;

public class HtmlMessagePanel extends Panel implements MessageApiURL {

  private static final String URI_PARAMETER_TOKEN_KEY = "token";
  private static final String URI_PARAMETER_ENCODED_ID_KEY = "encoded_id";
  private static final String URI_PARAMETER_IDFV_KEY = "idfv";
  private static final String URI_PARAMETER_SERVICE_NAME_KEY = "service_name";

  private final String mId;
  private final String mSilverEggSpecId;
  private final String mSilverEggItemNum;

  public HtmlMessagePanel(JSONObject jsonObject, boolean openLinkExternal, String id) {
    super(jsonObject, openLinkExternal);
    mId = id;
    // optString gives an empty string, not null, when spec_id is absent.
    mSilverEggSpecId = jsonObject.optString("spec_id");
    // item_num falls back to -1 when missing or not numeric. Only a positive count is kept, as
    // text: 5 becomes "5", while 0 or -1 leave the field null.
    int silverEggItemNum = jsonObject.optInt("item_num", -1);
    if (silverEggItemNum > 0) {
      mSilverEggItemNum = String.valueOf(silverEggItemNum);
    } else {
      mSilverEggItemNum = null;
    }
  }

  /**
   * 画面描画に使われるWebViewのURLを生成するための関数。
   *
   * @return 組み立てられたWebViewのURL
   */
  @NonNull
  @Override
  public String buildMessageApiURL() {
    Uri.Builder builder = Uri.parse(Config.env.getHtmlMessageApiUrl())
        .buildUpon()
        .appendQueryParameter(URI_PARAMETER_TOKEN_KEY, Config.getToken())
        .appendQueryParameter(URI_PARAMETER_ENCODED_ID_KEY, mId);
    // The checks are exclusive in this order, so if both hold, only silver_egg_v2 is added and no
    // idfv.
    if (isSilverEggMessage()) {
      builder.appendQueryParameter(URI_PARAMETER_SERVICE_NAME_KEY, "silver_egg_v2");
    } else if (isLoynMessage()) {
      builder.appendQueryParameter(URI_PARAMETER_SERVICE_NAME_KEY, "loyn");
      builder.appendQueryParameter(URI_PARAMETER_IDFV_KEY, Repro.getDeviceID());
    }
    return builder.build().toString();
  }

  public String getSilverEggItemNum() {
    return mSilverEggItemNum;
  }

  public String getSilverEggSpecId() {
    return mSilverEggSpecId;
  }
}
