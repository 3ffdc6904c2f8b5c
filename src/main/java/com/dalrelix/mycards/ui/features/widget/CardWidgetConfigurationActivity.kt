/*
 * Hosts the widget configuration screen: once the splash screen is installed and Hilt has injected
 * its fields, it publishes the injected image loader to the shared holder, reads the widget id
 * from the launching intent, and hands the UI to a Compose navigation tree.
 */
package com.dalrelix.mycards.ui.features.widget

import android.appwidget.AppWidgetManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import coil.ImageLoader
import com.dalrelix.mycards.core.ImageLoaderHolder
import com.dalrelix.mycards.core.data.CardRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CardWidgetConfigurationActivity : ComponentActivity() {

    private val viewModel: ConfigViewModel by viewModels()
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    @Inject
    lateinit var repository: CardRepository

    @Inject
    lateinit var imageLoader: ImageLoader



    override fun onCreate(savedInstanceState: Bundle?) {
        // Called ahead of super.onCreate, as the splash screen library expects.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // Publish the injected loader as the shared instance
        synchronized(ImageLoaderHolder::class.java) {
            // Runs after super.onCreate because Hilt fills the injected fields there.
            ImageLoaderHolder.loader = imageLoader
        }

        // Falls back to the invalid id when the intent or its extras are null or lack the key.
        appWidgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        setContent {
            ComposeProvider {
                HiltNavigationProvider(this@CardWidgetConfigurationActivity) {
                    NavHost()
                }
            }

        }
    }

    companion object {
        const val UNSET_ID = 0
    }

}
