/*
 * Classifies a failed load with errorTypeFor and, when it maps to an error type, builds an
 * OperativeEventLoadError protobuf from the failure, the optional load context and the ad object's
 * asset-cache snapshot. The serialized message goes to GetOperativeEventApi as a load-error event,
 * along with the session token, the ad's tracking token and the player server id. Failures that
 * map to no type return early, so nothing is built or sent.
 */
package com.unity3d.ads.core.domain.events

import com.google.protobuf.ByteString
import com.unity3d.ads.core.data.model.AssetCacheTracker
import com.unity3d.ads.core.data.model.LoadResult
import com.unity3d.ads.core.data.model.exception.GatewayException
import com.unity3d.ads.core.data.model.exception.UnityAdsNetworkException
import com.unity3d.ads.core.domain.LoadContext
import com.unity3d.ads.core.extensions.elapsedMillis
import com.unity3d.ads.core.log.Logger
import java.util.concurrent.CancellationException
import protocol.AdFormat
import protocol.OperativeEventErrorType
import protocol.OperativeEventLoadError
import protocol.OperativeEventType

/**
 * Sends a load-error operative event for a failed load whose failure maps to an
 * [OperativeEventErrorType]. Errors while sending are logged; cancellation is rethrown.
 */
class SendLoadErrorEvent(
    private val getOperativeEventApi: GetOperativeEventApi,
    private val logger: Logger,
) {

    private fun messageFor(failure: LoadResult.Failure): String {
        // A throwable's message wins, and reasonDebug, then message, are used only when there is
        // no throwable. A throwable with a null message yields an empty string rather than falling
        // back to reasonDebug.
        val throwable = failure.throwable ?: return (failure.reasonDebug ?: failure.message).orEmpty()
        return throwable.message.orEmpty()
    }

    // Copies the asset-cache values present in [snapshot] onto the load-error message.
    private fun OperativeEventLoadError.Builder.setAssetCache(snapshot: AssetCacheTracker.Snapshot) {
        // Each value is set only when non-null, so cache metrics the snapshot lacks stay unset on
        // the message.
        snapshot.cacheHit?.let { value -> setCacheHit(value) }
        snapshot.cachedAssetSizeBytes?.let { value -> setCachedAssetSizeBytes(value) }
        snapshot.cachingTimeMs?.let { value -> setCachingTimeMs(value) }
        snapshot.mandatoryFilesRequested?.let { value -> setMandatoryFilesRequested(value) }
        snapshot.mandatoryFilesCached?.let { value -> setMandatoryFilesCached(value) }
    }

    suspend operator fun invoke(failure: LoadResult.Failure, loadSessionToken: ByteString, loadContext: LoadContext?, isBanner: Boolean) {
        val errorType = errorTypeFor(failure) ?: return
        val adObject = loadContext?.adObject

        try {
            // Without a load context or ad object, the event carries an empty campaign token.
            val campaignToken = adObject?.trackingToken ?: ByteString.EMPTY

            val loadError = OperativeEventLoadError.newBuilder().apply {
                setErrorType(errorType)
                setErrorMessage(messageFor(failure))

                failure.errorToken?.let { token -> setErrorToken(token) }
                // Elapsed time is measured from the load's start until this message is built.
                loadContext?.startTime?.let { startTime -> setElapsedMillis(startTime.elapsedMillis().toLong()) }

                adObject?.assetCacheTracker?.snapshot()?.let { snapshot -> setAssetCache(snapshot) }
            }.build()

            // Only banners get an explicit ad format; other loads pass null.
            getOperativeEventApi.invoke(
                OperativeEventType.OPERATIVE_EVENT_TYPE_LOAD_ERROR,
                loadSessionToken,
                campaignToken,
                loadError.toByteString(),
                adObject?.playerServerId,
                if (isBanner) AdFormat.AD_FORMAT_BANNER else null,
            )
        } catch (exception: CancellationException) {
            // Rethrowing lets coroutine cancellation propagate instead of being logged as a send
            // failure.
            throw exception
        } catch (exception: Exception) {
            logger.error("Failed to send load_error operative event", exception)
        }
    }

    companion object {

        /**
         * Maps a [LoadResult.Failure] to an operative-event error type, or `null` when no
         * operative event is sent for it (unknown reasons and non-gateway network failures).
         */
        fun errorTypeFor(failure: LoadResult.Failure): OperativeEventErrorType? {
            val throwable = failure.throwable
            // This check runs before the reason is read. A plain network exception yields null
            // even with reason gateway, while a GatewayException with reason timeout still maps to
            // the timeout type.
            if (throwable is UnityAdsNetworkException && throwable !is GatewayException) return null
            // Matching is exact on the reason string. For example, webview_assets_cache maps to
            // download failed, and a null or unlisted reason sends nothing.
            return when (failure.reason) {
                "invalid_admarkup" -> OperativeEventErrorType.OPERATIVE_EVENT_ERROR_TYPE_INVALID_AD_MARKUP
                "asset_cache", "webview_assets_cache", "invalid_url", "no_webview_entry_point" ->
                    OperativeEventErrorType.OPERATIVE_EVENT_ERROR_TYPE_DOWNLOAD_FAILED
                "gateway" -> OperativeEventErrorType.OPERATIVE_EVENT_ERROR_TYPE_GATEWAY
                "timeout", "timeout_initialization" -> OperativeEventErrorType.OPERATIVE_EVENT_ERROR_TYPE_TIMEOUT
                "adviewer" -> OperativeEventErrorType.OPERATIVE_EVENT_ERROR_TYPE_AD_VIEWER
                else -> null
            }
        }
    }
}
