/*
 * Builds and wires the prevention module's objects. Each dependency sits in a Kotlin Lazy, so it
 * is created on its first .value read and then reused. Because constructor arguments are other
 * holders' values, creation follows the dependency graph rather than declaration order. A few
 * members are built eagerly during construction: configStore, logFileName, contextHelper and
 * telephonyInfo. Callers reach instances through the get* accessors, contactsInfoProvider and
 * httpClientFactory.
 */
package com.misavel.prevention

import com.russhwolf.settings.Settings
import kotlin.LazyThreadSafetyMode.NONE
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The constructor parameters are captured by the lazy initializer lambdas below, so appContext,
 * externalConfig, debugMode and logLevel stay referenced for as long as any of those holders is
 * not yet initialized.
 */
class DependencyContainer(
  appContext: AppContext,
  externalConfig: ConfigSource,
  debugMode: Boolean,
  logLevel: LogLevel2,
  kpfResultManager: KpfResultManager,
) {
  // –– Domain: Utilities ––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––——
  private val sessionTracker: Lazy<IsoDurationParser> = lazy(NONE) { DurationParserImpl() }

  /**
   * Eagerly set to one minute, i.e. 60,000 ms.
   */
  val defaultTimeout: Duration = 1L.toDuration(DurationUnit.MINUTES)

  // –– Domain: Internal timers ––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––——
  private val configHolder: Lazy<ConfigHolder> = lazy(NONE) {
    // The config holder is built from the duration parser, so the first read of configHolder also
    // creates sessionTracker.
    RemoteConfigProvider(sessionTracker.value)
  }

  private val clock: Lazy<Clock> = lazy(NONE) { Clock() }

  /**
   * Uses the default synchronized mode, so concurrent first reads get one instance; holders
   * created with NONE give no such guarantee and may build duplicates if first read from two
   * threads at once.
   */
  private val alarmClock: Lazy<AlarmClock> = lazy { AlarmClock() }

  /**
   * The counter manager gets the shared alarmClock, so reading it also creates that clock.
   */
  private val eventsCounterManager: Lazy<EventsCounterManager> =
    lazy(NONE) { EventsCounterManager(alarmClock.value) }

  // –– Domain: Application lifecycle ––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––——
  private val lifecycleTracker: Lazy<AppLifecycleTracker> =
    lazy(NONE) { AppLifecycleTracker(logWriter.value) }

  // –– Domain: Networking layer –––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––——
  val httpClientFactory: Lazy<HttpClientFactory> =
    lazy {
      // Synchronized lazy, and the only holder that is public, so it may be read from any thread.
      // The shared alarmClock and logWriter are synchronized too; its other dependencies are read only here.
      HttpClientFactory(
        alarmClock.value,
        sslConfigProvider.value,
        dnsResolver.value,
        userAgentProvider.value,
        logWriter.value,
      )
    }

  private val serverTimeSource: Lazy<ServerTimeSource> =
    lazy(NONE) { ServerTimeSource(logWriter.value) }

  private val resultHandler: Lazy<ResultHandler> = lazy(NONE) { ResultHandler() }

  /**
   * Synchronized holder; preferencesManager and deviceTagStore both read it through getSettings(),
   * so they share this one Settings instance.
   */
  private val settings: Lazy<Settings> = lazy { SharedPreferencesFactory(appContext).settings() }

  private val preferencesManager: Lazy<PreferencesManager2> =
    lazy(NONE) { PreferencesManager2(getSettings()) }

  private val dataCollector: Lazy<DataCollector> =
    lazy(NONE) { DataCollector(appContext, logWriter.value) }

  private val locationProvider: Lazy<LocationProvider> =
    lazy(NONE) { LocationProvider(appContext, logWriter.value) }

  private val deviceTagStore: Lazy<SettingsDeviceTagStore> =
    lazy(NONE) { SettingsDeviceTagStore(getSettings()) }

  /**
   * Built eagerly, which forces configHolder and sessionTracker during construction; it must stay
   * declared above init, which writes timeInMillis into it.
   */
  private val configStore: ConfigStore =
    ConfigStore(ConfigMerger.merge(configHolder.value, InternalConfig.load(), externalConfig, debugMode))

  /**
   * Runs after the initializers above it and before those below, so it may only read holders
   * declared above: lazy holders and eager fields below are still null here, and reading for
   * example logWriter would fail. It stamps the start time, passes the preferences manager two
   * events in a fixed order (RegionFlagEvent, then ShutdownHandler), each time with itself as the
   * first argument, and finally subscribes the result handler to InitEvent.
   */
  init {
    // Record the initialization time
    configStore.timeInMillis = getClock().now().inWholeMilliseconds

    // Init preferencesManager by RegionFlagEvent
    getPreferencesManager().handle(
      getPreferencesManager(),
      RegionFlagEvent(null),
    )

    // Init preferencesManager by ShutdownHandler
    getPreferencesManager().handle(
      getPreferencesManager(),
      ShutdownHandler(false),
    )

    // ResultHandler listens to InitEvent
    kpfResultManager.subscribe(getResultHandler(), InitEvent)
  }

  // –– Domain: Framework ––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––——————————————
  private val sharedPrefsFactory: Lazy<SharedPreferencesFactory> =
    lazy(NONE) {
      SharedPreferencesFactory(appContext)
    }

  private val directoryStorage: Lazy<DirectoryStorage> = lazy(NONE) { AppDirectoryStorage(appContext) }

  private val jsonSerializer: Lazy<JsonSerializer> =
    lazy(NONE) { JsonSerializerImpl(logWriter.value) }

  /**
   * Receives the same externalConfig and debugMode that were merged into configStore, but takes
   * them directly rather than reading configStore.
   */
  private val configManager: Lazy<ConfigManager> =
    lazy(NONE) {
      ConfigManager(
        configHolder = configHolder.value,
        jsonSerializer = jsonSerializer.value,
        externalConfig = externalConfig,
        isDebugModeEnabled = debugMode,
      )
    }

  private val httpTransport: Lazy<HttpTransport> = lazy(NONE) {
    HttpTransport(configHolder.value, alarmClock.value)
  }

  private val uuidGenerator: Lazy<UuidGenerator> =
    lazy(NONE) { SystemUuidGenerator() }

  /**
   * This single EncryptionProvider is shared by eventStore, logFileWriter and keystoreHelper.
   */
  private val cryptoHelper: Lazy<EncryptionProvider> = lazy(NONE) {
    EncryptionProvider(alarmClock.value, configHolder.value, logWriter.value)
  }

  private val eventStore: Lazy<EventStore> =
    lazy(NONE) {
      EventStore(
        directoryStorage.value,
        jsonSerializer.value,
        cryptoHelper.value,
        logWriter.value,
      )
    }

  /**
   * Its first read also builds eventStore and, through it, directoryStorage, jsonSerializer and
   * cryptoHelper.
   */
  private val batchUploader: Lazy<BatchUploader> = lazy(NONE) {
    BatchUploader(
      alarmClock.value,
      configHolder.value,
      uuidGenerator.value,
      eventStore.value,
      httpTransport.value,
      logWriter.value,
    )
  }

  private val retryPolicy: Lazy<RetryPolicy> = lazy(NONE) {
    RetryPolicy(alarmClock.value, configHolder.value, preferencesManager.value, logWriter.value)
  }

  /**
   * The first read pulls in most of the event pipeline: eventCommonParametersManager (and with it
   * preferencesManager and dataCollector), eventStore, batchUploader and retryPolicy.
   */
  private val payloadBuilder: Lazy<EventPayloadBuilder> =
    lazy(NONE) {
      EventPayloadBuilder(
        eventCommonParametersManager = eventCommonParametersManager.value,
        jsonSerializer = jsonSerializer.value,
        alarmClock = alarmClock.value,
        uuidGenerator = uuidGenerator.value,
        configHolder = configHolder.value,
        eventStore = eventStore.value,
        batchUploader = batchUploader.value,
        retryPolicy = retryPolicy.value,
        logWriter = logWriter.value,
      )
    }

  private val eventsManager: Lazy<EventsManager> =
    lazy(NONE) {
      EventsManager(
        eventsStore = eventStore.value,
        payloadBuilder = payloadBuilder.value,
        batchUploader = batchUploader.value,
        clock = clock.value,
        configManager = configManager.value,
        logWriter = logWriter.value,
      )
    }

  /**
   * Mixes get* accessors with direct .value reads; both return each holder's single instance, so
   * getClock() and clock.value pass the same Clock twice.
   */
  private val sessionManager: Lazy<SessionManager> =
    lazy(NONE) {
      SessionManager(
        getClock(),
        getEventCommonParametersManager(),
        getEventsCounterManager(),
        uuidGenerator.value,
        getPreferencesManager(),
        getEventsManager(),
        clock.value,
        getConfigManager(),
        logWriter.value,
      )
    }

  private val deviceIdProvider: Lazy<DeviceIdProvider> =
    lazy(NONE) { DeviceIdProvider(lifecycleTracker.value) }

  private val lastEventStore: Lazy<LastEventProvider> = lazy(NONE) {
    LastEventProvider(
      getEventsManager(),
      logWriter.value,
    )
  }

  private val timeTracker: Lazy<WorkTimeTracker> =
    lazy(NONE) { WorkTimeTracker(clock.value) }

  private val appLifecycleObserver: Lazy<AppLifecycleObserver> =
    lazy(NONE) {
      AppLifecycleObserver()
    }

  private val sslConfigProvider: Lazy<SslConfigProvider> = lazy(NONE) { SslConfigProvider() }

  private val dnsResolver: Lazy<DnsResolverProvider> = lazy(NONE) { DnsResolverProvider(appContext, logWriter.value) }

  private val userAgentProvider: Lazy<UserAgentProvider> = lazy(NONE) { UserAgentProvider() }

  private val carrierInfoProvider: Lazy<CarrierInfoProvider> = lazy(NONE) {
    CarrierInfoProvider(permissionChecker.value, logWriter.value)
  }

  /**
   * Refers to accessibilityProbe, which is declared further down; this works as long as
   * resultUploader is first read after construction has assigned that holder.
   */
  private val resultUploader: Lazy<ResultUploader> =
    lazy(NONE) {
      ResultUploader(
        batchUploader.value,
        eventsManager.value,
        lastEventStore.value,
        httpTransport.value,
        configHolder.value,
        accessibilityProbe.value,
        logWriter.value,
      )
    }

  private val analyticsLogger: Lazy<AnalyticsLogger> = lazy(NONE) {
    AnalyticsLogger(
      eventsManager = getEventsManager(),
      payloadFactory = payloadBuilder.value,
      configManager = getConfigManager(),
      timeTracker = timeTracker.value,
      logWriter = logWriter.value,
    )
  }

  private val timeZoneProvider: Lazy<TimeZoneProvider> = lazy(NONE) { TimeZoneProvider(logWriter.value) }

  private val localeProvider: Lazy<LocaleProvider> = lazy(NONE) { LocaleProvider() }

  /**
   * Synchronized, but its first read builds the resultUploader and analyticsLogger chains, which
   * sit in NONE holders.
   */
  private val workScheduler: Lazy<WorkManagerSchedulerProvider> = lazy {
    WorkManagerSchedulerProvider(
      lifecycleTracker.value,
      resultUploader.value,
      analyticsLogger.value,
    )
  }

  private val bootStateReceiver: Lazy<BootStateReceiver> = lazy(NONE) { BootStateReceiver() }

  private val batteryMonitor: Lazy<BatteryMonitor> = lazy(NONE) { BatteryMonitor(logWriter.value) }

  /**
   * Most holders above pass logWriter.value. Their bodies run only on first read, so nothing read
   * during construction before this line may reach it. The minimum level comes from
   * logLevel.minLevel, as it does for logFileWriter.
   */
  private val logWriter: Lazy<FileLogWriter> = lazy { FileLogWriter(logLevel.minLevel) }

  /**
   * Computed once at construction from the current clock time, so the name stays fixed for this
   * container; it is the name handed to LogFileWriter. Reading getClock() here is allowed because
   * clock is declared above.
   */
  val logFileName =
    "log_" +
      DateFormatter.format(
        getClock().now().inWholeMilliseconds,
        "yyyy-MM-dd_HH:mm:ss.SSS_Z",
      )

  /**
   * A new LogFileRotator and LogFormatter are created together with the writer, so they are not
   * shared with any other holder.
   */
  private val logFileWriter: Lazy<LogFileWriter> =
    lazy(NONE) {
      LogFileWriter(
        directoryStorage.value,
        cryptoHelper.value,
        LogFileRotator(),
        LogFormatter(),
        logFileName,
        logLevel.minLevel,
        appContext,
      )
    }

  private val networkStatus: Lazy<NetworkStatusProvider> =
    lazy(NONE) {
      NetworkStatusProvider(
        appContext,
        resultUploader.value,
        lastEventStore.value,
        logWriter.value,
      )
    }

  private val accessibilityProbe: Lazy<AccessibilityProbe> =
    lazy(NONE) {
      AccessibilityProbe(configHolder.value, sessionTracker.value, alarmClock.value, logWriter.value)
    }

  private val appUsageTracker: Lazy<AppUsageTracker> =
    lazy(NONE) {
      AppUsageTracker(configHolder.value, clock.value, logWriter.value)
    }

  /**
   * Read eagerly by telephonyInfo during construction, so this checker always exists once the
   * container is built.
   */
  private val permissionChecker: Lazy<PermissionChecker> =
    lazy(NONE) { PermissionCheckerImpl.instance(appContext) }

  private val eventCommonParametersManager: Lazy<EventCommonParametersManager> = lazy(NONE) {
    EventCommonParametersManager(
      preferencesManager.value,
      logWriter.value,
      dataCollector.value,
    )
  }

  private val cookieStore: Lazy<PersistentCookieStore> =
    lazy(NONE) {
      PersistentCookieStore(appContext, logWriter.value)
    }

  private val connectionRecorder: Lazy<ConnectionEventRecorder> = lazy(NONE) {
    ConnectionEventRecorder(appContext, eventsManager.value, payloadBuilder.value, logWriter.value)
  }

  private val screenStateMonitor: Lazy<ScreenStateMonitor> =
    lazy(NONE) {
      ScreenStateMonitor(logWriter = logWriter.value)
    }

  private val proxyDetector: Lazy<ProxyDetector> =
    lazy(NONE) { ProxyDetector(configHolder.value, logWriter.value) }

  private val packageInfo: Lazy<PackageInfoHelper> =
    lazy(NONE) { PackageInfoHelper(appContext) }

  private val vpnDetector: Lazy<VpnDetector> =
    lazy(NONE) { VpnDetector(configHolder.value, logWriter.value) }

  private val randomSource: Lazy<RandomSource> =
    lazy(NONE) { RandomSource() }

  private val rootDetector: Lazy<RootDetector> =
    lazy(NONE) { RootDetector(configHolder.value, logWriter.value) }

  private val emulatorDetector: Lazy<EmulatorDetector> =
    lazy(NONE) { EmulatorDetector() }

  private val simDetector: Lazy<SimDetector> =
    lazy(NONE) { SimDetector(configHolder.value, logWriter.value) }

  private val runtimeFlags: Lazy<RuntimeFlagsProvider> =
    lazy(NONE) { RuntimeFlagsProvider(appContext, logWriter.value) }

  private val debugDetector: Lazy<DebugDetector> =
    lazy(NONE) { DebugDetector(configHolder.value, logWriter.value) }

  private val hookDetector: Lazy<HookDetector> =
    lazy(NONE) { HookDetector(configHolder.value, logWriter.value) }

  /**
   * Created eagerly during construction rather than on first use.
   */
  private val contextHelper: ContextHelper = ContextHelper(appContext)

  private val screenMetrics: Lazy<ScreenMetricsProvider> =
    lazy(NONE) { ScreenMetricsProvider(logWriter.value) }

  private val appSignature: Lazy<AppSignatureVerifier> =
    lazy(NONE) { AppSignatureVerifier(appContext, logWriter.value) }

  private val installerDetector: Lazy<InstallerDetector> =
    lazy(NONE) { InstallerDetector(configHolder.value, logWriter.value) }

  private val keystoreHelper: Lazy<KeystoreHelper> =
    lazy(NONE) { KeystoreHelper(logWriter.value, cryptoHelper.value) }

  private val biometricChecker: Lazy<BiometricChecker> = lazy(NONE) { BiometricChecker(logWriter.value) }

  private val fingerprintProvider: Lazy<FingerprintProvider> =
    lazy(NONE) { FingerprintProvider(appContext, logWriter.value) }

  private val cpuInfo: Lazy<CpuInfoProvider> =
    lazy(NONE) { CpuInfoProvider(logWriter.value) }

  private val memoryInfo: Lazy<MemoryInfoProvider> =
    lazy(NONE) { MemoryInfoProvider(appContext, logWriter.value) }

  /**
   * Eager, so construction already creates permissionChecker via getPermissionChecker(); this same
   * TelephonyInfo instance is later passed to simInfo and deviceInfoProvider.
   */
  private val telephonyInfo: TelephonyInfo =
    TelephonyInfo(appContext.telephonyManager(), getPermissionChecker(), appContext)

  private val batteryInfo: Lazy<BatteryInfoProvider> =
    lazy(NONE) { BatteryInfoProvider(appContext, logWriter.value) }

  private val displayInfo: Lazy<DisplayInfoProvider> =
    lazy(NONE) { DisplayInfoProvider(appContext, logWriter.value) }

  private val bluetoothInfo: Lazy<BluetoothInfoProvider> =
    lazy(NONE) { BluetoothInfoProvider(appContext, logWriter.value) }

  private val gpsState: Lazy<GpsStateProvider> =
    lazy(NONE) { GpsStateProvider(logWriter.value) }

  private val wifiState: Lazy<WifiStateProvider> =
    lazy(NONE) { WifiStateProvider(logWriter.value) }

  private val timeSource: Lazy<TimeSourceProvider> =
    lazy(NONE) { TimeSourceProvider(logWriter.value) }

  private val mobileDataInfo: Lazy<MobileDataInfoProvider> =
    lazy(NONE) { MobileDataInfoProvider(logWriter.value) }

  private val networkInfo: Lazy<NetworkInfoProvider> =
    lazy(NONE) { NetworkInfoProvider(appContext, logWriter.value) }

  private val simInfo: Lazy<SimInfoProvider> =
    lazy(NONE) { SimInfoProvider(telephonyInfo, logWriter.value) }

  private val locationInfo: Lazy<LocationInfoProvider> =
    lazy(NONE) { LocationInfoProvider(locationProvider.value) }

  /**
   * Shares the emulatorDetector and permissionChecker instances with contactsInfo.
   */
  private val accountInfo: Lazy<AccountInfoProvider> =
    lazy(NONE) {
      AccountInfoProvider(
        permissionChecker.value,
        emulatorDetector.value,
        appContext,
        logWriter.value,
      )
    }

  private val contactsInfo: Lazy<ContactsInfoProvider> =
    lazy(NONE) {
      ContactsInfoProvider(
        emulatorDetector.value,
        permissionChecker.value,
        appContext,
        logWriter.value,
      )
    }

  /**
   * Aggregates eight info sources, so its first read creates every one of them that does not yet
   * exist.
   */
  private val deviceInfoProvider: Lazy<DeviceInfoProvider> =
    lazy(NONE) {
      DeviceInfoProvider(
        cpuInfo = cpuInfo.value,
        memoryInfo = memoryInfo.value,
        telephonyInfo = telephonyInfo,
        batteryInfo = batteryInfo.value,
        displayInfo = displayInfo.value,
        bluetoothInfo = bluetoothInfo.value,
        gpsState = gpsState.value,
        wifiState = wifiState.value,
        logWriter = logWriter.value,
      )
    }

  private val storageInfo: Lazy<StorageInfoProvider> =
    lazy(NONE) {
      // The interval is passed as a lambda, so each call looks up configHolder's provider config
      // under StorageInfoProvider.FLAG instead of fixing a value when the provider is created.
      StorageInfoProvider(
        updateIntervalMsProvider = {
          configHolder.value.getProviderConfig(key = StorageInfoProvider.FLAG).updateIntervalMs
        },
        logWriter = logWriter.value,
      )
    }

  private val ramInfo: Lazy<RamInfoProvider> =
    lazy(NONE) { RamInfoProvider(logWriter.value) }

  private val osInfo: Lazy<OsInfoProvider> =
    lazy(NONE) { OsInfoProvider() }

  private val kernelInfo: Lazy<KernelInfoProvider> =
    lazy(NONE) { KernelInfoProvider(logWriter.value) }

  private val processInfo: Lazy<ProcessInfoProvider> =
    lazy(NONE) { ProcessInfoProvider(logWriter.value) }

  /** Common event parameters. */
  private val appsInfo: Lazy<EventParams.Common> =
    lazy(NONE) {
      // The remaining shared managers are created before the parameters are built
      getAlarmClock()
      getEventsCounterManager()
      getEventsManager()
      getResultHandler()
      // The three arguments are the same instances handed to the other holders, because each get*
      // returns its holder's single value.
      EventParams.Common(
        getConfigManager(),
        getEventCommonParametersManager(),
        getPreferencesManager(),
      )
    }

  private val appsInfoHolder: Lazy<AppsInfoHolder> =
    lazy(NONE) {
      // The first read of appsInfoHolder runs all of appsInfo's creation steps.
      AppsInfoHolder(appsInfo.value)
    }

  /**
   * Reached during init via preferencesManager, which is why settings must be declared above init.
   */
  fun getSettings(): Settings = settings.value

  fun getEventCommonParametersManager(): EventCommonParametersManager =
    eventCommonParametersManager.value

  fun getEventsCounterManager(): EventsCounterManager = eventsCounterManager.value

  fun getEventsManager(): EventsManager = eventsManager.value

  fun getClock(): Clock = clock.value

  fun getAlarmClock(): AlarmClock = alarmClock.value

  fun getAppLifecycleTracker(): AppLifecycleTracker =
    lifecycleTracker.value

  /**
   * Unlike the get* functions this is a property, but it likewise returns the single lazily built
   * instance.
   */
  val contactsInfoProvider: ContactsInfoProvider get() = contactsInfo.value

  fun getPermissionChecker(): PermissionChecker =
    permissionChecker.value

  fun getPreferencesManager(): PreferencesManager2 =
    preferencesManager.value

  fun getResultHandler(): ResultHandler = resultHandler.value

  fun getConfigManager(): ConfigManager = configManager.value
}
