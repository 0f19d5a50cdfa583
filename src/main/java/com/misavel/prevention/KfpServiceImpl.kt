/*
 * Coordinates a device-analysis service that talks to its collaborators only by sending them
 * events. Construction resets or starts several collaborators and starts a startup waiter over the
 * call-info and VoIP init results. analyzeEnvironment runs only while the app is in the
 * foreground. It sends an init event to 21 collector components, each carrying a callback tied to
 * its own CompletableDeferred, and gives all those deferreds, a shared pending-marker set and a
 * completion flag to InitTimeoutWithCallback together with the caller's callback. Two atomic flags
 * separate "analysis requested" from "analysis running", so a request made while not in the
 * foreground is replayed by handleEvent once a FOREGROUND state arrives.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean

import com.misavel.prevention.mobile_kit.KfpLoginResult
import com.misavel.prevention.mobile_kit.KfpService
import com.misavel.prevention.mobile_kit.domain.event.callinfo.CallInfoBase
import com.misavel.prevention.mobile_kit.results.AndroidPropertiesResult
import com.misavel.prevention.mobile_kit.results.AppSignatureResult
import com.misavel.prevention.mobile_kit.results.ApplicationInfoResult
import com.misavel.prevention.mobile_kit.results.BiometricsResult
import com.misavel.prevention.mobile_kit.results.ConfigEventResult
import com.misavel.prevention.mobile_kit.results.ConnectionsEventResult
import com.misavel.prevention.mobile_kit.results.DeviceDataResult
import com.misavel.prevention.mobile_kit.results.DeviceJailbreakEventResult
import com.misavel.prevention.mobile_kit.results.DeviceRootDetectionResult
import com.misavel.prevention.mobile_kit.results.FingerprintResult
import com.misavel.prevention.mobile_kit.results.ImsiForDeviceResult
import com.misavel.prevention.mobile_kit.results.InstalledApplicationAllResult
import com.misavel.prevention.mobile_kit.results.InstalledApplicationHashesResult
import com.misavel.prevention.mobile_kit.results.InstalledApplicationListResult
import com.misavel.prevention.mobile_kit.results.KfpResult
import com.misavel.prevention.mobile_kit.results.ProcessListResult
import com.misavel.prevention.mobile_kit.results.RatDetectResult
import com.misavel.prevention.mobile_kit.results.ScreenRecordingEventResult
import com.misavel.prevention.mobile_kit.results.ScreenShareResult
import com.misavel.prevention.mobile_kit.results.ScreenshotResult
import com.misavel.prevention.mobile_kit.results.TouchIdChangedEventResult
import com.misavel.prevention.mobile_kit.results.VpnConnectionResult

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * Receives every collaborator by constructor injection; kfpMetrics is the only parameter declared
 * directly as a property, and analyzeEnvironment writes its start timestamps into it.
 */
class KfpServiceImpl(
    unsecureDeviceTag: String,
    preferencesStore: PreferencesStore,
    appSignatureManager: AppSignatureManager,
    deviceDataManager: DeviceDataFeature,
    secureDeviceTagManager: SecureDeviceTagManager,
    secureDeviceTagProvider: SecureDeviceTagProvider,
    androidPropertiesManager: AndroidPropertiesController,
    applicationInfoManager: ApplicationInfoHandler,
    connectionsEventManager: CoroutineDispatchBase,
    deviceRootDetectionManager: RootDetectionController,
    imsiForDeviceManager: ImsiForDeviceManager,
    installedApplicationsListManager: InstalledApplicationListHandler,
    installedApplicationHashesManager: InstalledApplicationHashesManager,
    processListManager: SecondaryInitBase,
    ratDetectManager: RatDetectManager,
    screenShareManager: InitializationAltBase,
    vpnConnectionManager: InitState,
    callInfoManager: CallInfoBase,
    voipCallManager: CallbackHandlerBase,
    biometricsManager: CallbackInitBase,
    installedApplicationAllManager: InstalledApplicationAllManager,
    configEventManager: ConfigEventProcessor,
    userLoginEventManager: LoginEventProcessor,
    userLogoutEventManager: PendingEventQueue,
    uiNavigationEventManager: PacketDeliveryTracker,
    whoCallsEventManager: WhoCalls,
    geolocationManager: GeolocationCollector,
    avScanResultEventManager: BaseProcessor,
    sessionIdEventManager: OutboxHandler,
    screenshotEventManager: InitStateBase,
    deviceJailbreakManager: InitialStateMachine,
    fingerprintManager: InitBaseTask,
    touchIdChangedEventManager: CallbackStateMachine,
    screenRecordingEventManager: InitializationBase,
    resultHandler: ResultHandler,
    currentTime: TimeSource,
    appLifecycleTracker: DefaultScope,
    val kfpMetrics: CallTimers,
    regionChecker: HttpEventSender,
) : EventContext(), KfpService {

    // Only some parameters are kept as properties; appLifecycleTracker, regionChecker,
    // secureDeviceTagManager, callInfoManager and voipCallManager are used only from init.
    val unsecureDeviceTag = unsecureDeviceTag
    val preferencesStore = preferencesStore
    val appSignatureManager = appSignatureManager
    val deviceDataManager = deviceDataManager
    val secureDeviceTagProvider = secureDeviceTagProvider
    val androidPropertiesManager = androidPropertiesManager
    val applicationInfoManager = applicationInfoManager
    val connectionsEventManager = connectionsEventManager
    val deviceRootDetectionManager = deviceRootDetectionManager
    val imsiForDeviceManager = imsiForDeviceManager
    val installedApplicationsListManager = installedApplicationsListManager
    val installedApplicationHashesManager = installedApplicationHashesManager
    val processListManager = processListManager
    val ratDetectManager = ratDetectManager
    val screenShareManager = screenShareManager
    val vpnConnectionManager = vpnConnectionManager
    val biometricsManager = biometricsManager
    val installedApplicationAllManager = installedApplicationAllManager
    val configEventManager = configEventManager
    val userLoginEventManager = userLoginEventManager
    val screenshotEventManager = screenshotEventManager
    val deviceJailbreakManager = deviceJailbreakManager
    val fingerprintManager = fingerprintManager
    val touchIdChangedEventManager = touchIdChangedEventManager
    val screenRecordingEventManager = screenRecordingEventManager
    val resultHandler = resultHandler
    val currentTime = currentTime
    // Set only by an ActivityStateHolder event; analyzeEnvironment checks isInitialized before
    // reading it, because reading an unset lateinit throws.
    lateinit var appLifecycleState: AppLifecycleState
    // Becomes true on the first analyzeEnvironment call even if that call then does nothing
    // because the app is not in the foreground; handleEvent relies on this to replay the request
    // later.
    val analysisStarted = AtomicBoolean(false)
    // Set only once the foreground check has passed, so it marks an analysis that actually sent
    // its init events.
    val analysisRunning = AtomicBoolean(false)
    // Completed with true by handleEvent when preferences of type MainPreferences arrive.
    val initDeferred = CompletableDeferred<Any>()

    init {
        val services = mutableListOf<Pair<Event, EventContext>>()

        // These four events carry no callbacks, so nothing in init waits for them to be handled.
        send(appLifecycleTracker, StopEvent.instance)
        send(preferencesStore, ResetEvent.instance)
        send(regionChecker, HttpEventSender.StartMessage)
        send(secureDeviceTagManager, SecureDeviceTagManager.InitEvent)

        val initResults = mutableListOf<CompletableDeferred<Any>>()

        // Each deferred is added to initResults when it is created, so the waiter gets exactly two
        // entries: call info first, then VoIP.
        val callInfoResult = CompletableDeferred<Any>().also { initResults.add(it) }
        // The callback object holds the deferred and this; the deferred is the only link between
        // the component's answer and StartupTimeoutWaiter.
        val callInfoEvent = CallInfoBase.InitAction(F3Lambda21(callInfoResult, this))
        services.add(Pair(callInfoEvent, callInfoManager))

        val voipResult = CompletableDeferred<Any>().also { initResults.add(it) }
        val voipEvent = CallbackHandlerBase.Init(F3Lambda22(voipResult, this))
        services.add(Pair(voipEvent, voipCallManager))

        // Launched before the init events are sent; a CompletableDeferred keeps its value once
        // completed, so a callback that fires at once is still seen by the waiter.
        appScopeLight.launch(block = StartupTimeoutWaiter(this, initResults))

        // Delivered in insertion order, call info before VoIP.
        services.forEach { send(it.second, it.first) }
    }

    override val libraryVersion: String = "5.6.2"

    // Rebuilt on every read, so a new secure tag shows up at once; for example "abc" and "xyz"
    // give "abc_xyz".
    override val deviceTag: String
        get() = "${unsecureDeviceTag}_${secureDeviceTagProvider.secureDeviceTag()}"

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is PreferencesHolder -> {
                // The cast throws for any other preferences type, so initDeferred is completed
                // only after MainPreferences arrive; later completions return false and change
                // nothing.
                event.preferences as MainPreferences
                initDeferred.complete(true)
            }

            is ActivityStateHolder -> {
                // Only FOREGROUND triggers the replay here, even though analyzeEnvironment also
                // accepts ACTIVITY_RESUMED.
                appLifecycleState = event.state
                if (appLifecycleState == AppLifecycleState.FOREGROUND) {
                    // Replays a request that was accepted but never run; the replay passes no
                    // callback, so the original caller is not notified from this path.
                    if (analysisStarted.value && analysisRunning.value.not()) {
                        analyzeEnvironment(null)
                    }
                }
            }
        }
    }

    override fun analyzeEnvironment(callback: ((KfpResult) -> Unit)?) {
        val currentTimeValue = currentTime.currentTime()
        // Recorded before any early return, so an AlreadyAnalyze call still overwrites the start
        // time.
        kfpMetrics.analyzeStart = currentTimeValue.inWholeMilliseconds

        // The first call flips the flag and never takes this branch; a later call returns
        // AlreadyAnalyze only if an analysis is running, and otherwise falls through to try again.
        if (analysisStarted.compareAndSet(false, true).not()
            && analysisRunning.value
        ) {
            callback?.invoke(KfpResult.AnalyzeEnvironmentResult.AlreadyAnalyze)
            return
        }
        // If the state is unset or not in the foreground, the method returns with the callback
        // never invoked and analysisStarted left true.
        if (this::appLifecycleState.isInitialized &&
            (appLifecycleState == AppLifecycleState.FOREGROUND ||
                appLifecycleState == AppLifecycleState.ACTIVITY_RESUMED)
        ) {
            // Second guard against two callers that both passed the check above; only the one that
            // flips the flag goes on.
            if (analysisRunning.compareAndSet(false, true).not()) {
                callback?.invoke(KfpResult.AnalyzeEnvironmentResult.AlreadyAnalyze)
                return
            }

            kfpMetrics.analyzeCallInitStart = currentTime.currentTime().inWholeMilliseconds

            // Sent before any collector is contacted, so the preferences store gets the update
            // ahead of the init events.
            val updated = PreferenceUpdate(true)
            send(preferencesStore, updated)

            val result = mutableListOf<CompletableDeferred<Any>>()
            val event = mutableListOf<Pair<Event, EventContext>>()
            // Init results of components that have not reported yet
            val componentsCount = mutableSetOf<ResultActionBase>()
            // Shared with every component callback and with InitTimeoutWithCallback; once it is
            // true, the config callback below stops removing markers, so the pending set stays
            // frozen.
            val complete = AtomicBoolean(false)

            val deferredEvents = CompletableDeferred<Any>().also { result.add(it) }
            componentsCount.add(ConfigEventResult.Init.INSTANCE)
            event.add(
                Pair(
                    ConfigEventProcessor.InitMessage {
                        // Only the three listed results count as an answer; any other result is
                        // ignored and leaves deferredEvents pending.
                        when (it) {
                            is ConfigEventResult.Init,
                            is ConfigEventResult.DisabledInConfig,
                            is ConfigEventResult.BadRegion -> {
                                // Removing the marker records that config answered; after complete
                                // is set, a late answer still completes its deferred but no longer
                                // changes the pending set.
                                if (!complete.value) {
                                    componentsCount.remove(ConfigEventResult.Init.INSTANCE)
                                }
                                // Completes with the result object itself, so the waiter sees
                                // which of the three outcomes config reported.
                                deferredEvents.complete(it)
                            }

                            else -> {}
                        }
                    },
                    configEventManager,
                )
            )

            // Each remaining component follows the same pattern: a deferred added to result, a
            // marker added to the pending set, and a callback object built from complete, the
            // pending set, that deferred and this.
            val biometricsDeferred = CompletableDeferred<Any>().also { result.add(it) }
            componentsCount.add(BiometricsResult.Init.INSTANCE)
            val bioEvent = CallbackInitBase.CallbackInit(
                F3Lambda11(complete, componentsCount, biometricsDeferred, this)
            )
            event.add(Pair(bioEvent, biometricsManager))

            val ratDeferred = CompletableDeferred<Any>().also { result.add(it) }
            componentsCount.add(RatDetectResult.Init.INSTANCE)
            val ratEvent = RatDetectManager.Init(F3Lambda13(complete, componentsCount, ratDeferred, this))
            event.add(Pair(ratEvent, ratDetectManager))

            val androidPropertiesDeferred = CompletableDeferred<Any>().also { result.add(it) }
            componentsCount.add(AndroidPropertiesResult.Init.INSTANCE)
            val androidPropertiesEvent = AndroidPropertiesController.Init(
                F3Lambda14(complete, componentsCount, androidPropertiesDeferred, this)
            )
            event.add(Pair(androidPropertiesEvent, androidPropertiesManager))

            val appSignatureDeferred = CompletableDeferred<Any>().also { result.add(it) }
            componentsCount.add(AppSignatureResult.Init.INSTANCE)
            val appSignatureEvent = AppSignatureManager.Init(
                F3Lambda15(complete, componentsCount, appSignatureDeferred, this)
            )
            event.add(Pair(appSignatureEvent, appSignatureManager))

            val applicationInfoDeferred = CompletableDeferred<Any>().also { result.add(it) }
            componentsCount.add(ApplicationInfoResult.Init.INSTANCE)
            val applicationInfoEvent = ApplicationInfoHandler.Init(
                F3Lambda16(complete, componentsCount, applicationInfoDeferred, this)
            )
            event.add(Pair(applicationInfoEvent, applicationInfoManager))

            val connectionsDeferred = CompletableDeferred<Any>().also { result.add(it) }
            componentsCount.add(ConnectionsEventResult.Init.INSTANCE)
            val connectionsEvent = CoroutineDispatchBase.Init(
                F3Lambda17(complete, componentsCount, connectionsDeferred, this)
            )
            event.add(Pair(connectionsEvent, connectionsEventManager))

            val deviceDataDeferred = CompletableDeferred<Any>().also { result.add(it) }
            componentsCount.add(DeviceDataResult.Init.INSTANCE)
            val deviceDataEvent = DeviceDataFeature.Init(
                F3Lambda18(complete, componentsCount, deviceDataDeferred, this)
            )
            event.add(Pair(deviceDataEvent, deviceDataManager))

            val rootDetectionDeferred = CompletableDeferred<Any>().also { result.add(it) }
            componentsCount.add(DeviceRootDetectionResult.Init.INSTANCE)
            val rootDetectionEvent = RootDetectionController.Init(
                F3Lambda19(complete, componentsCount, rootDetectionDeferred, this)
            )
            event.add(Pair(rootDetectionEvent, deviceRootDetectionManager))

            val imsiDeferred = CompletableDeferred<Any>().also { result.add(it) }
            // This marker and the two installed-application markers below are referenced without
            // INSTANCE, but they play the same role in the pending set.
            componentsCount.add(ImsiForDeviceResult.Init)
            val imsiEvent = ImsiForDeviceManager.InitRequest(
                F3Lambda20(complete, componentsCount, imsiDeferred, this)
            )
            event.add(Pair(imsiEvent, imsiForDeviceManager))

            val installedAllDeferred = CompletableDeferred<Any>().also { result.add(it) }
            componentsCount.add(InstalledApplicationAllResult.Init)
            val installedAllEvent = InstalledApplicationAllManager.InstalledApplicationAllCallback(
                F3Lambda1(complete, componentsCount, installedAllDeferred, this)
            )
            event.add(Pair(installedAllEvent, installedApplicationAllManager))

            val installedHashesDeferred = CompletableDeferred<Any>().also { result.add(it) }
            componentsCount.add(InstalledApplicationHashesResult.Init)
            val installedHashesEvent = InstalledApplicationHashesManager.Init(
                F3Lambda2(complete, componentsCount, installedHashesDeferred, this)
            )
            event.add(Pair(installedHashesEvent, installedApplicationHashesManager))

            val installedListDeferred = CompletableDeferred<Any>().also { result.add(it) }
            componentsCount.add(InstalledApplicationListResult.Init)
            val installedListEvent = InstalledApplicationListHandler.Init(
                F3Lambda3(complete, componentsCount, installedListDeferred, this)
            )
            event.add(Pair(installedListEvent, installedApplicationsListManager))

            val processListDeferred = CompletableDeferred<Any>().also { result.add(it) }
            componentsCount.add(ProcessListResult.Init.INSTANCE)
            val processListEvent = SecondaryInitBase.ResultInit(
                F3Lambda4(complete, componentsCount, processListDeferred, this)
            )
            event.add(Pair(processListEvent, processListManager))

            val screenShareDeferred = CompletableDeferred<Any>().also { result.add(it) }
            componentsCount.add(ScreenShareResult.Init.INSTANCE)
            val screenShareEvent = InitializationAltBase.Init(
                F3Lambda5(complete, componentsCount, screenShareDeferred, this)
            )
            event.add(Pair(screenShareEvent, screenShareManager))

            val screenshotDeferred = CompletableDeferred<Any>().also { result.add(it) }
            componentsCount.add(ScreenshotResult.Init.INSTANCE)
            val screenshotEvent = InitStateBase.InitState(
                F3Lambda6(complete, componentsCount, screenshotDeferred, this)
            )
            event.add(Pair(screenshotEvent, screenshotEventManager))

            val vpnDeferred = CompletableDeferred<Any>().also { result.add(it) }
            componentsCount.add(VpnConnectionResult.Init.INSTANCE)
            val vpnEvent = InitState.Init(F3Lambda7(complete, componentsCount, vpnDeferred, this))
            event.add(Pair(vpnEvent, vpnConnectionManager))

            val jailbreakDeferred = CompletableDeferred<Any>().also { result.add(it) }
            componentsCount.add(DeviceJailbreakEventResult.Init.INSTANCE)
            val jailbreakEvent = InitialStateMachine.InitMessage(
                F3Lambda8(complete, componentsCount, jailbreakDeferred, this)
            )
            event.add(Pair(jailbreakEvent, deviceJailbreakManager))

            val fingerprintDeferred = CompletableDeferred<Any>().also { result.add(it) }
            componentsCount.add(FingerprintResult.Init.INSTANCE)
            val fingerprintEvent = InitBaseTask.InitCallbackHolder(
                F3Lambda9(complete, componentsCount, fingerprintDeferred, this)
            )
            event.add(Pair(fingerprintEvent, fingerprintManager))

            val touchIdDeferred = CompletableDeferred<Any>().also { result.add(it) }
            componentsCount.add(TouchIdChangedEventResult.Init.INSTANCE)
            val touchIdEvent = CallbackStateMachine.InitEvent(
                F3Lambda10(complete, componentsCount, touchIdDeferred, this)
            )
            event.add(Pair(touchIdEvent, touchIdChangedEventManager))

            val screenRecordingDeferred = CompletableDeferred<Any>().also { result.add(it) }
            componentsCount.add(ScreenRecordingEventResult.Init.INSTANCE)
            val screenRecordingEvent = InitializationBase.Init(
                F3Lambda12(complete, componentsCount, screenRecordingDeferred, this)
            )
            event.add(Pair(screenRecordingEvent, screenRecordingEventManager))

            // Launched before any event is sent, with all 21 deferreds, the flag and the pending
            // set, so completions from fast components are not missed; the caller's callback is
            // handed only to this waiter.
            appScopeLight.launch(
                block = InitTimeoutWithCallback(callback, result, complete, componentsCount)
            )

            // Components receive their init events in the order added above, config first and
            // screen recording last.
            event.forEach { send(it.second, it.first) }
        }
    }

    override fun sendLogin(
        userId: String,
        result: KfpLoginResult,
        callback: ((KfpLoginResult) -> Unit)?,
    ) {
        // The callback travels inside the event; this method never invokes it, so whether and when
        // it runs is up to userLoginEventManager.
        val event = LoginEvent(userId, result, callback)
        send(userLoginEventManager, event)
    }
}
