/*
 * Runs a voice search from microphone to search results. onViewCreated posts a start request for
 * the screen's hints and begins listening at once. The platform recognizer reports through the
 * RecognitionListener methods, and onResults posts the recognized text to the server. A
 * SpeechResultEvent delivered through EventBus is then turned into a SearchConditionObject, and
 * the result screen replaces this one. The event handlers only receive events between onStart and
 * onStop, and recognizedText links the recognizer's answer to the server's.
 */
package com.solleria.app.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.android.volley.Request
import com.android.volley.VolleyError
import com.solleria.app.R
import com.solleria.app.apis.GsonRequest
import com.solleria.app.common.ApiEventBase
import com.solleria.app.common.DMOApplication
import com.solleria.app.databinding.FragmentSpeechRecognitionBinding
import com.solleria.app.dialog.SpeechRecognitionInfoDialog
import com.solleria.app.entities.SearchConditionObject
import com.solleria.app.entities.SpeechRecognitionResponse
import com.solleria.app.entities.SpeechStartResponse
import com.solleria.app.entities.leafs.Category
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.net.URLEncoder

/**
 * Voice search: the platform SpeechRecognizer turns the user's speech into text, the server turns
 * the text into search conditions, and the search result screen opens with them.
 */
class SpeechRecognitionFragment : DMOBaseFragment(), RecognitionListener {

    /**
     * Holds either the parsed start response or the Volley error. EventBus routes it to
     * onSpeechStart by its class, and because it is an inner class each event keeps a reference to
     * its fragment.
     */
    inner class SpeechStartEvent : ApiEventBase<SpeechStartResponse> {
        constructor(response: SpeechStartResponse) : super(response)
        constructor(error: VolleyError) : super(error)
    }

    /**
     * Holds either the parsed recognition response or the Volley error, and reaches onSpeechResult
     * by its class.
     */
    inner class SpeechResultEvent : ApiEventBase<SpeechRecognitionResponse> {
        constructor(response: SpeechRecognitionResponse) : super(response)
        constructor(error: VolleyError) : super(error)
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so every later use goes through a null
     * check and a late callback leaves a destroyed view alone.
     */
    private var _binding: FragmentSpeechRecognitionBinding? = null
    /**
     * Created lazily by the first startListening call that passes the permission and availability
     * checks, then reused by later calls until onDestroyView releases it.
     */
    private var speechRecognizer: SpeechRecognizer? = null
    /**
     * Set by onResults just before the server request goes out. onSpeechResult uses it as the
     * fallback keyword and ignores events while it is null.
     */
    private var recognizedText: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSpeechRecognitionBinding.inflate(inflater, container)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the binding was already cleared, no listener, request or recognition is set up.
        val binding = _binding ?: return
        DMOApplication.setScreenName("A-02-4-音声検索")
        binding.actionButton.setOnClickListener { startListening() }
        binding.iconImage.setOnClickListener {
            SpeechRecognitionInfoDialog().show(childFragmentManager, SpeechRecognitionInfoDialog.getTag())
        }
        // Stays hidden until onResults has text to show.
        binding.resultContainer.visibility = View.GONE
        // hints and images of the voice search screen
        val request = GsonRequest(
            Request.Method.POST,
            "https://www.marketplace.example/ServiceApi/V2/_speechRecognitionStart",
            SpeechStartResponse::class.java,
            SpeechRecognitionCallback(this, 0),
            SpeechRecognitionCallback<Any>(this, 1), ""
        )
        // The start request and recognition run side by side, so the hints may arrive before or
        // after listening begins.
        DMOApplication.enqueueRequest(request)
        startListening()
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if an object registers twice, so the check keeps a second onStart
        // without an onStop from failing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Once unregistered, events posted while the fragment is stopped are not delivered to its
        // handlers and are not replayed later.
        EventBus.getDefault().unregister(this)
        // Stops any recognition in progress, so no results arrive while the screen is not visible.
        speechRecognizer?.cancel()
        super.onStop()
    }

    override fun onDestroyView() {
        speechRecognizer?.destroy()
        // Cleared so that the next startListening call creates a new recognizer instead of using a
        // destroyed one.
        speechRecognizer = null
        super.onDestroyView()
        // The binding is released last, after super, as the final step of tearing down the view.
        _binding = null
    }

    private fun startListening() {
        // Without an attached context there is nothing to check permissions against, so the call
        // does nothing.
        val context = context ?: return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Listening stops here, and onRequestPermissionsResult calls startListening again once
            // the permission is granted.
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO)
            return
        }
        // With no recognition service on the device a status message is shown and no recognizer is
        // created.
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            showStatus(getString(R.string.speech_recognition_unavailable))
            return
        }
        // Reuses the existing recognizer, or creates one, makes this fragment its listener, and
        // keeps it for later calls.
        val recognizer = speechRecognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also {
            it.setRecognitionListener(this)
            speechRecognizer = it
        }
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ja-JP")
        // Asks for free-form Japanese with a single candidate, which is the one onResults reads
        // with firstOrNull.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
        recognizer.startListening(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for any other request code are left to super.
        if (requestCode != REQUEST_RECORD_AUDIO) return
        // An interrupted request delivers an empty grantResults, which is treated the same as a
        // denial.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startListening()
        } else {
            showStatus(getString(R.string.permission_microphone_message))
        }
    }

    private fun showStatus(text: String) {
        // Does nothing once the view is gone.
        _binding?.statusText?.text = text
    }

    /*
        RecognitionListener
     */
    override fun onReadyForSpeech(params: Bundle?) {
        showStatus(getString(R.string.speech_recognition_listening))
    }

    override fun onBeginningOfSpeech() {}

    override fun onRmsChanged(rmsdB: Float) {}

    override fun onBufferReceived(buffer: ByteArray?) {}

    override fun onEndOfSpeech() {}

    override fun onError(error: Int) {
        // Recognizer callbacks can arrive after the fragment is detached, when getString would
        // throw.
        if (!isAdded) return
        showStatus(getString(R.string.speech_recognition_error))
    }

    override fun onResults(results: Bundle?) {
        if (!isAdded) return
        // A null bundle, a missing list and an empty list all give null here.
        val text = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
        // Covers both a null and an empty string: either way an error status is shown and no
        // request is sent.
        if (TextUtils.isEmpty(text)) {
            showStatus(getString(R.string.speech_recognition_error))
            return
        }
        // Stored before the request goes out, so the fallback keyword is ready when onSpeechResult
        // runs.
        recognizedText = text
        _binding?.let {
            it.resultContainer.visibility = View.VISIBLE
            it.resultText.text = text
        }
        showStatus(getString(R.string.speech_recognition_searching))
        // the server turns the spoken sentence into search conditions
        val request = GsonRequest(
            Request.Method.POST,
            "https://www.marketplace.example/ServiceApi/V2/_speechRecognition",
            SpeechRecognitionResponse::class.java,
            SpeechRecognitionCallback(this, 2),
            SpeechRecognitionCallback<Any>(this, 2),
            "q=" + URLEncoder.encode(text, "UTF-8")
        )
        DMOApplication.enqueueRequest(request)
    }

    override fun onPartialResults(partialResults: Bundle?) {}

    override fun onEvent(eventType: Int, params: Bundle?) {}

    /*
        Api events
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpeechStart(event: SpeechStartEvent) {
        // An event with no response changes nothing on screen.
        val response = event.response ?: return
        // When handleResponse returns true the response is not used for hints.
        if (handleResponse(response, false)) return
        val sentences = response.sentences
        // A null or empty list leaves the existing optional text unchanged; otherwise each
        // sentence goes on its own line.
        if (sentences != null && sentences.isNotEmpty()) {
            _binding?.optionalText?.text = TextUtils.join("\n", sentences)
        }
        // When present, the image sentence replaces whatever status is showing, including the
        // listening message.
        response.imageList?.top?.imageSentence?.let { showStatus(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpeechResult(event: SpeechResultEvent) {
        // Without recognized text there is no keyword to search, so the event is dropped and no
        // screen opens.
        val text = recognizedText ?: return
        val condition = SearchConditionObject()
        val response = event.response
        // Falls to the keyword-only branch when there is no response or when handleResponse
        // returns true.
        if (response != null && !handleResponse(response, false)) {
            val item = response.searchList?.firstOrNull()
            // Keyword fallback order: the first search item's q, then the response's
            // originalKeyword, then the spoken text. For example, with an empty searchList and a
            // null originalKeyword the spoken text is used.
            val keyword = item?.q ?: response.originalKeyword ?: text
            // URLEncoder uses form encoding, so a space becomes "+" and Japanese characters become
            // percent-escaped UTF-8 bytes.
            condition.inputSearch = URLEncoder.encode(keyword, "UTF-8")
            // Zero or less leaves that condition at its default. For example, cp1 = 0 and cp2 =
            // 5000 set only priceTo = 5000.
            if (response.cp1 > 0) condition.priceFrom = response.cp1
            if (response.cp2 > 0) condition.priceTo = response.cp2
            if (response.o > 0) condition.sortApiId = response.o
            // A category is set only when the first item has a positive c. A missing category name
            // becomes an empty string.
            if (item != null && item.c > 0) {
                condition.category = Category(item.categName ?: "", item.c)
            }
        } else {
            // no conditions from the server: search the spoken words as a keyword
            condition.inputSearch = URLEncoder.encode(text, "UTF-8")
        }
        // Both branches open the result screen, so a failed conversion still searches the spoken
        // words.
        openSearchResult(condition)
    }

    private fun openSearchResult(condition: SearchConditionObject) {
        // A detached fragment has no activity to navigate in, so no screen opens and nothing is
        // tracked.
        val activity = activity ?: return
        val args = Bundle()
        args.putSerializable("ARG_SEARCH_CONDITION", condition)
        val fragment = SearchResultFragment()
        fragment.arguments = args
        // The result screen gets this screen's fragment level.
        fragment.setFragmentLevel(getFragmentLevel())
        // The current top back-stack entry is popped before the result screen is shown, so
        // pressing back does not return through that entry.
        activity.supportFragmentManager.popBackStack()
        showFragment(activity.supportFragmentManager, fragment)
        DMOApplication.instance.trackRepro(getString(R.string.repro_speech_recognition))
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to pick out the microphone request.
         */
        private const val REQUEST_RECORD_AUDIO = 1001
    }
}
