/*
 * Background job that takes the cards returned by the local card DAO, maps each through
 * CardWearMapper into one item at /cards/card/ keyed by card id, and sends it through the data
 * client. It then sends a second item at /sync holding the current time, so the card item always
 * goes first. A caught j ends the run as failed; otherwise it reports success.
 */
package com.dalrelix.mycards.core.wear

import K9.o_2
import U2.q_2
import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.android.gms.common.api.internal.H_2
import com.google.android.gms.common.api.j
import com.google.android.gms.common.internal.v_2
import e6.c_2
import e6.e_2
import f6.d_2
import f6.r_2
import mapper.CardWearMapper
import repository.CardRepository
import repository.CardRepositoryImpl

class WearSyncWorker (
    context: Context,
    params: WorkerParameters,
    private val cardRepository: CardRepository,
    private val dataClient: c_2
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): ListenableWorker.Result {
        Log.d("WearSyncWorker","started")
        try {
            // The cast requires the injected repository to be CardRepositoryImpl, since the DAO is
            // reached through its fields.
            val items = o_2.n((cardRepository as CardRepositoryImpl).localDataSource.cardDao.getCards())

            // Send data to the Wear device
            Log.d("WearSyncWorker","sending ${items?.size ?: 0} item(s) to the Wear data layer")
            val request = q_2.p("/cards/card/").apply {
                // Cards are keyed by id, so a repeated id keeps only the later card's data.
                items?.forEach() { card ->
                    (c as e6.d_2).a.put(card.id.toString(), e6.d_2.a(CardWearMapper.toWearData(card)))
                }
                (b as e_2).d = 0L
            }
            // Put the data item and wait for the task to finish
            val cardsClient = (dataClient as r_2).asGoogleApiClient()
            val cardsTask = v_2.p((cardsClient as H_2).b.doRead(f6.p(cardsClient, request.i())), d_2.c)
            ea.d_2.m(cardsTask, null)

            val heartbeat = q_2.p("/sync").apply {
                (c as e6.d_2).a.put("timestamp", System.currentTimeMillis())
            }
            val syncClient = (dataClient as r_2).asGoogleApiClient()
            val syncTask = v_2.p((syncClient as H_2).b.doRead(f6.p(syncClient, heartbeat.i())), d_2.c)
            ea.d_2.m(syncTask, null)
        } catch (e: j) {
            Log.d("WearSyncWorker","complete with failure: ${e.message}")
            return ListenableWorker.Result.failure()
        }
        Log.d("WearSyncWorker","complete")
        return ListenableWorker.Result.success()
    }
}
