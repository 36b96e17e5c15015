package com.solleria.app

import com.solleria.app.activities.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TopTabTest : ServerTestBase() {

    private val seedTitles: Set<String> by lazy {
        val seed = File(System.getProperty("solleria.stub.seed")).readText()
        Regex("\"title\":\\s*\"([^\"]+)\"").findAll(seed).map { it.groupValues[1] }.toSet()
    }

    @Test
    fun theTopTabShowsTheItemsTheServerHolds() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil(20_000) { visibleTexts(main.window.decorView).any { it in seedTitles } }
    }
}
