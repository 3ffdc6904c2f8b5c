/*
 * Widget provider that passes updates and deletions to coroutines on the main dispatcher. While
 * any widget of this kind exists, it keeps one long-delayed unique WearSyncWorker request queued,
 * adding it when the first widget appears and cancelling it when the last one is removed.
 */
package com.dalrelix.mycards.ui.features.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dalrelix.mycards.core.data.CardRepository
import com.dalrelix.mycards.core.wear.WearSyncWorker
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

@AndroidEntryPoint
class CardWidgetProvider : AppWidgetProvider() {

    @Inject
    lateinit var repository: CardRepository

    @Inject
    lateinit var dataStore: DataStore

    @Inject
    @ApplicationContext
    lateinit var applicationContext: Context

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // Each call starts a new scope that is not tied to any lifecycle, and updateWidgets does
        // the refresh using this provider's injected members.
        CoroutineScope(Dispatchers.Main).launch {
            updateWidgets(context, this@CardWidgetProvider, appWidgetIds, appWidgetManager)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)

        CoroutineScope(Dispatchers.Main).launch { deleteWidgetData(appWidgetIds, this@CardWidgetProvider) }
    }


    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        // A null context only ends the method early, because the WorkManager below comes from the
        // injected application context instead.
        context?: return

        val request = OneTimeWorkRequestBuilder<WearSyncWorker>()
            .setInitialDelay(5000, java.util.concurrent.TimeUnit.DAYS)
            .build()

        val workManager = WorkManager.getInstance(applicationContext)
        // KEEP leaves an already queued request with this name untouched, so repeated enable calls
        // neither duplicate it nor restart its delay.
        workManager.enqueueUniqueWork(
            "always_has_a_pending_job_work_around",
            ExistingWorkPolicy.KEEP,
            listOf(request)
        )
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        context?: return

        val workManager = WorkManager.getInstance(applicationContext)
        // Uses the same unique name as onEnabled, so it cancels that request.
        workManager.cancelUniqueWork("always_has_a_pending_job_work_around")
    }

}
