/*
 * Turns the Volley results of the speech requests into EventBus events for
 * SpeechRecognitionFragment instead of calling the fragment directly. The start request and the
 * recognition result each have one event type, built as an inner class of the fragment, which
 * carries either the parsed response or the VolleyError. Subscribers therefore receive success and
 * failure through the same event.
 */
package com.solleria.app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solleria.app.entities.SpeechRecognitionResponse;
import com.solleria.app.entities.SpeechStartResponse;

import org.greenrobot.eventbus.EventBus;

public final class SpeechRecognitionCallback<T> implements Response.Listener<T>, Response.ErrorListener {
    public final SpeechRecognitionFragment fragment;
    public final int mode; // responses: 0=start, otherwise result; errors: 1=start, otherwise result
    public SpeechRecognitionCallback(SpeechRecognitionFragment fragment, int mode){this.fragment=fragment;this.mode=mode;}
    /**
     * The type parameter is unchecked, and the cast in the chosen branch fixes the real type; a
     * mode 0 instance must receive a SpeechStartResponse, or ClassCastException is thrown.
     */
    @Override public void onResponse(T response){
        SpeechRecognitionFragment fragment = this.fragment;
        switch(mode){
            case 0:
                SpeechRecognitionFragment.Companion companion = SpeechRecognitionFragment.Companion;
                EventBus.getDefault().post(fragment.new SpeechStartEvent((SpeechStartResponse)response));
                break;
            default:
                SpeechRecognitionFragment.Companion companion2 = SpeechRecognitionFragment.Companion;
                EventBus.getDefault().post(fragment.new SpeechResultEvent((SpeechRecognitionResponse)response));
                break;
        }
    }
    /**
     * Error modes are offset from response modes: a mode 0 instance posts SpeechStartEvent on
     * success but SpeechResultEvent on failure, and mode 1 does the opposite.
     */
    @Override public void onErrorResponse(VolleyError error){
        SpeechRecognitionFragment fragment = this.fragment;
        switch(mode){
            case 1:
                SpeechRecognitionFragment.Companion companion = SpeechRecognitionFragment.Companion;
                EventBus.getDefault().post(fragment.new SpeechStartEvent(error));
                break;
            default:
                SpeechRecognitionFragment.Companion companion2 = SpeechRecognitionFragment.Companion;
                EventBus.getDefault().post(fragment.new SpeechResultEvent(error));
                break;
        }
    }
}
