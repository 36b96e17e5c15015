/*
 * Fades the SearchResultFragment counter from alpha 1 to 0.2 over 500 and marks it hidden, if the
 * fragment is still added.
 */
package com.solleria.app.fragment

// 一覧のスクロールが止まってしばらくしたら件数表示を薄くする
class ScrollIdleRunnable(private val fragment: SearchResultFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        fragment.animateCounter(500, 1f, 0.2f)
        fragment.isHiddenAnimationCounter = true
    }
}
