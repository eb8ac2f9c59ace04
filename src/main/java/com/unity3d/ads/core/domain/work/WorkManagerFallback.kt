package com.unity3d.ads.core.domain.work

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.work.OverwritingInputMerger
import androidx.work.WorkerParameters
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.core.properties.ApplicationContextProvider
import java.util.concurrent.atomic.AtomicBoolean
import y6.l_2

/**
 * Detects whether WorkManager cannot be used for native operative and diagnostic events.
 * When the backend flag is on and a problem is found, the
 * `native_workmanager_fallback` diagnostic event is sent once per instance.
 * The detection runs at most once and its result is memoized.
 *
 * Reasons:
 *
 * - `constructor_stripped`: a constructor needed for reflective instantiation is missing;
 *   the debug value is the class name.
 * - `workmanager_missing`: WorkManager classes could not be linked.
 * - `initializer_missing`: the startup provider metadata lacks the standard WorkManager
 *   initializer and WorkManager could not be obtained. The debug value is
 *   `provider_missing` when the startup provider is absent, `initializer_value:` followed by
 *   the metadata value when it is not `androidx.startup`, or `initializer_removed`
 *   (followed by the keys still mapped to `androidx.startup`, if any).
 * - `enqueue_failed`: reported through [reportEnqueueFailure].
 */
class WorkManagerFallback(
    private val contextProvider: ApplicationContextProvider,
    private val sessionRepository: SessionRepository,
    private val sendDiagnosticEvent: SendDiagnosticEvent,
    private val findStrippedConstructor: () -> String? = Companion::findStrippedConstructor,
    // WorkManager is usable when an instance can be obtained for the context.
    private val canGetWorkManager: (Context) -> Boolean = { context ->
        runCatching { l_2.b(context) }.isSuccess
    },
) {

    // Only one diagnostic per instance, whatever the reason. The first reason to report wins,
    // including an enqueue failure.
    private val reported = AtomicBoolean(false)

    // A null here after the check means no failure was found. Only written under the lock before
    // the volatile flag is set, so fast-path readers see it.
    private var detectedFailure: Pair<String, String?>? = null

    @Volatile
    private var failureChecked = false
    private val failureCheckLock = Any()

    // For example "java.lang.NoClassDefFoundError: some message", or just the class name when the
    // message is null.
    private fun describe(exception: Throwable): String = listOfNotNull(exception::class.java.name, exception.message).joinToString(separator = ": ")

    private fun describeInitializerProblem(metaData: Result<Bundle?>): String? {
        // Only a missing provider is described. Any other lookup error leaves the debug value
        // null.
        metaData.exceptionOrNull()?.let { exception ->
            return when (exception) {
                is PackageManager.NameNotFoundException -> DEBUG_PROVIDER_MISSING
                else -> null
            }
        }

        // A provider with no metadata counts as the initializer being removed.
        val bundle = metaData.getOrNull() ?: return DEBUG_INITIALIZER_REMOVED
        bundle.getString(INITIALIZER_META_DATA)?.let { value ->
            return DEBUG_INITIALIZER_VALUE + value
        }

        // Keys are sorted so the debug value is stable, for example "initializer_removed:a.A,b.B".
        val startupProviderValues = bundle.keySet()
            .filter { key -> bundle.getString(key) == STARTUP_META_DATA_VALUE }
            .sorted()
        if (startupProviderValues.isNotEmpty()) {
            return DEBUG_INITIALIZER_REMOVED + ":" + startupProviderValues.joinToString(",")
        }

        return DEBUG_INITIALIZER_REMOVED
    }

    private fun detectFailure(applicationContext: Context): Pair<String, String?>? {
        // Fast path after the first check. The lock ensures detection runs at most once even with
        // concurrent callers.
        if (failureChecked) return detectedFailure
        return synchronized(failureCheckLock) {
            if (!failureChecked) {
                detectedFailure = findFailure(applicationContext)
                failureChecked = true
            }
            detectedFailure
        }
    }

    private fun findConfigurationFailure(applicationContext: Context): Pair<String, String?>? {
        // Checked first, so a stripped constructor is reported even when the standard initializer
        // is declared.
        findStrippedConstructor()?.let { className -> return REASON_CONSTRUCTOR_STRIPPED to className }

        val startupMetaData = runCatching { applicationContext.readStartupMetaData() }
        val hasStandardInitializer = startupMetaData.getOrNull()
            ?.getString(INITIALIZER_META_DATA) == STARTUP_META_DATA_VALUE
        // With the standard initializer declared, no attempt is made to obtain an instance.
        if (hasStandardInitializer) return null

        applicationContext.applicationContext
        // Changed or missing startup metadata is not a failure if an instance can still be
        // obtained.
        if (canGetWorkManager(applicationContext)) return null

        return REASON_INITIALIZER_MISSING to describeInitializerProblem(startupMetaData)
    }

    private fun findFailure(applicationContext: Context): Pair<String, String?>? {
        return try {
            findConfigurationFailure(applicationContext)
        } catch (exception: LinkageError) {
            // A LinkageError from any step is reported as missing WorkManager rather than
            // propagated.
            REASON_WORKMANAGER_MISSING to describe(exception)
        }
    }

    private fun Context.readStartupMetaData(): Bundle? {
        val component = ComponentName(packageName, STARTUP_PROVIDER)
        return packageManager.getProviderInfo(component, PackageManager.GET_META_DATA).metaData
    }

    private fun report(reason: String, reasonDebug: String?) {
        // compareAndSet lets only the first of any concurrent callers send.
        if (!reported.compareAndSet(false, true)) return
        sendDiagnosticEvent(
            eventName = "native_workmanager_fallback",
            tags = buildMap {
                put("reason", reason)
                if (reasonDebug != null) put("reason_debug", reasonDebug)
                // An unknown game id is sent as an empty string.
                put("game_id", sessionRepository.gameId.orEmpty())
            },
        )
    }

    fun isEnabled(): Boolean {
        val applicationContext = contextProvider.applicationContext
        // With the flag off or no context, detection does not run and nothing is memoized, so a
        // later call with the flag on still checks.
        val failure = if (isFlagOn() && applicationContext != null) {
            detectFailure(applicationContext)
        } else {
            null
        }
        // Called on every failing call, but report sends at most once.
        if (failure != null) report(reason = failure.first, reasonDebug = failure.second)
        return failure != null
    }

    /**
     * Reports a failure that occurred while enqueueing work with WorkManager.
     */
    fun reportEnqueueFailure(throwable: Throwable) {
        // The feature flag is not checked here. This is skipped if another reason was already
        // reported.
        report(reason = REASON_ENQUEUE_FAILED, reasonDebug = describe(throwable))
    }

    /**
     * Whether the backend feature flag for this fallback is on.
     */
    fun isFlagOn(): Boolean = sessionRepository.featureFlags.r()

    companion object {
        const val REASON_WORKMANAGER_MISSING = "workmanager_missing"
        const val REASON_CONSTRUCTOR_STRIPPED = "constructor_stripped"
        const val REASON_INITIALIZER_MISSING = "initializer_missing"
        const val REASON_ENQUEUE_FAILED = "enqueue_failed"

        private const val STARTUP_PROVIDER = "androidx.startup.InitializationProvider"
        private const val INITIALIZER_META_DATA = "androidx.work.WorkManagerInitializer"
        private const val STARTUP_META_DATA_VALUE = "androidx.startup"
        private const val DEBUG_PROVIDER_MISSING = "provider_missing"
        private const val DEBUG_INITIALIZER_REMOVED = "initializer_removed"
        private const val DEBUG_INITIALIZER_VALUE = "initializer_value:"

        private fun reflectedConstructors(): List<Pair<Class<*>, Array<Class<*>>>> = listOf(
            OverwritingInputMerger::class.java to emptyArray(),
            OperativeEventJob::class.java to arrayOf(Context::class.java, WorkerParameters::class.java),
            DiagnosticEventJob::class.java to arrayOf(Context::class.java, WorkerParameters::class.java),
        )

        /**
         * Returns the name of the first class in [constructors] whose listed constructor cannot
         * be found by reflection, or `null` when all of them are present.
         */
        internal fun findStrippedConstructor(constructors: List<Pair<Class<*>, Array<Class<*>>>> = reflectedConstructors()): String? {
            constructors.forEach { (clazz, parameterTypes) ->
                val canReflectToInstantiate = runCatching { clazz.getDeclaredConstructor(*parameterTypes) }.isSuccess
                // Stops at the first missing constructor, so list order decides which name is
                // reported.
                if (!canReflectToInstantiate) return clazz.name
            }
            return null
        }
    }
}
