package tv.beltenia.app

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import javax.`annotation`.processing.Generated
import kotlin.Lazy
import kotlin.String
import kotlin.Suppress
import kotlin.collections.List
import kotlin.collections.Map
import kotlin.collections.MutableList
import kotlin.collections.MutableMap
import kotlin.collections.MutableSet
import kotlin.collections.Set
import kotlin.collections.mutableListOf
import kotlin.collections.mutableMapOf
import kotlin.collections.mutableSetOf
import kotlin.reflect.KClass
import tv.beltenia.app.broadcasts.contracts.BroadcastNotificationDao
import tv.beltenia.app.broadcasts.contracts.BroadcastNotificationDao_Impl
import tv.beltenia.app.channels.db.ChannelInfoBannersDao
import tv.beltenia.app.channels.db.ChannelInfoBannersDao_Impl
import tv.beltenia.app.channels.db.ChannelPromoStreamDao
import tv.beltenia.app.channels.db.ChannelPromoStreamDao_Impl
import tv.beltenia.app.reminders.db.RemindersDao
import tv.beltenia.app.reminders.db.RemindersDao_Impl
import tv.beltenia.app.search.contracts.SuggestionDao
import tv.beltenia.app.search.contracts.SuggestionDao_Impl

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  private val _remindersDao: Lazy<RemindersDao> = lazy {
    RemindersDao_Impl(this)
  }

  private val _channelBannersDao: Lazy<ChannelInfoBannersDao> = lazy {
    ChannelInfoBannersDao_Impl(this)
  }

  private val _channelPromoStreamDao: Lazy<ChannelPromoStreamDao> = lazy {
    ChannelPromoStreamDao_Impl(this)
  }

  private val _suggestionDao: Lazy<SuggestionDao> = lazy {
    SuggestionDao_Impl(this)
  }

  private val _broadcastNotificationDao: Lazy<BroadcastNotificationDao> = lazy {
    BroadcastNotificationDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "bc985eb05e9e32b9623f60e5b0149add", "bc985eb05e9e32b9623f60e5b0149add") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `reminders` (`content_id` TEXT NOT NULL, `content_name` TEXT NOT NULL, `type_ordinal` INTEGER NOT NULL, `content_start_seconds` INTEGER, `deeplink` TEXT, PRIMARY KEY(`content_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `channel_banners` (`banner_id` TEXT NOT NULL, PRIMARY KEY(`banner_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `promo_stream_consumed` (`channel_id` TEXT NOT NULL, `consumed_at` INTEGER NOT NULL, PRIMARY KEY(`channel_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `suggestions` (`category` TEXT NOT NULL, `query` TEXT NOT NULL, PRIMARY KEY(`category`, `query`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `broadcasts_notifications` (`broadcast_id` TEXT NOT NULL, `broadcast_name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bc985eb05e9e32b9623f60e5b0149add')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `reminders`")
        connection.execSQL("DROP TABLE IF EXISTS `channel_banners`")
        connection.execSQL("DROP TABLE IF EXISTS `promo_stream_consumed`")
        connection.execSQL("DROP TABLE IF EXISTS `suggestions`")
        connection.execSQL("DROP TABLE IF EXISTS `broadcasts_notifications`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsReminders: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsReminders.put("content_id", TableInfo.Column("content_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminders.put("content_name", TableInfo.Column("content_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminders.put("type_ordinal", TableInfo.Column("type_ordinal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminders.put("content_start_seconds", TableInfo.Column("content_start_seconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminders.put("deeplink", TableInfo.Column("deeplink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReminders: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesReminders: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoReminders: TableInfo = TableInfo("reminders", _columnsReminders, _foreignKeysReminders, _indicesReminders)
        val _existingReminders: TableInfo = read(connection, "reminders")
        if (!_infoReminders.equals(_existingReminders)) {
            return RoomOpenDelegate.ValidationResult(false, """reminders.
            | Expected:
            |""".trimMargin() + _infoReminders + """
            |
            | Found:
            |""".trimMargin() + _existingReminders)
        }
        val _columnsChannelBanners: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChannelBanners.put("banner_id", TableInfo.Column("banner_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChannelBanners: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChannelBanners: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChannelBanners: TableInfo = TableInfo("channel_banners", _columnsChannelBanners, _foreignKeysChannelBanners, _indicesChannelBanners)
        val _existingChannelBanners: TableInfo = read(connection, "channel_banners")
        if (!_infoChannelBanners.equals(_existingChannelBanners)) {
            return RoomOpenDelegate.ValidationResult(false, """channel_banners.
            | Expected:
            |""".trimMargin() + _infoChannelBanners + """
            |
            | Found:
            |""".trimMargin() + _existingChannelBanners)
        }
        val _columnsPromoStreamConsumed: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPromoStreamConsumed.put("channel_id", TableInfo.Column("channel_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPromoStreamConsumed.put("consumed_at", TableInfo.Column("consumed_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPromoStreamConsumed: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPromoStreamConsumed: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPromoStreamConsumed: TableInfo = TableInfo("promo_stream_consumed", _columnsPromoStreamConsumed, _foreignKeysPromoStreamConsumed, _indicesPromoStreamConsumed)
        val _existingPromoStreamConsumed: TableInfo = read(connection, "promo_stream_consumed")
        if (!_infoPromoStreamConsumed.equals(_existingPromoStreamConsumed)) {
            return RoomOpenDelegate.ValidationResult(false, """promo_stream_consumed.
            | Expected:
            |""".trimMargin() + _infoPromoStreamConsumed + """
            |
            | Found:
            |""".trimMargin() + _existingPromoStreamConsumed)
        }
        val _columnsSuggestions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSuggestions.put("category", TableInfo.Column("category", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSuggestions.put("query", TableInfo.Column("query", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSuggestions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSuggestions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSuggestions: TableInfo = TableInfo("suggestions", _columnsSuggestions, _foreignKeysSuggestions, _indicesSuggestions)
        val _existingSuggestions: TableInfo = read(connection, "suggestions")
        if (!_infoSuggestions.equals(_existingSuggestions)) {
            return RoomOpenDelegate.ValidationResult(false, """suggestions.
            | Expected:
            |""".trimMargin() + _infoSuggestions + """
            |
            | Found:
            |""".trimMargin() + _existingSuggestions)
        }
        val _columnsBroadcastsNotifications: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBroadcastsNotifications.put("broadcast_id", TableInfo.Column("broadcast_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBroadcastsNotifications.put("broadcast_name", TableInfo.Column("broadcast_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBroadcastsNotifications.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBroadcastsNotifications: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBroadcastsNotifications: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBroadcastsNotifications: TableInfo = TableInfo("broadcasts_notifications", _columnsBroadcastsNotifications, _foreignKeysBroadcastsNotifications, _indicesBroadcastsNotifications)
        val _existingBroadcastsNotifications: TableInfo = read(connection, "broadcasts_notifications")
        if (!_infoBroadcastsNotifications.equals(_existingBroadcastsNotifications)) {
            return RoomOpenDelegate.ValidationResult(false, """broadcasts_notifications.
            | Expected:
            |""".trimMargin() + _infoBroadcastsNotifications + """
            |
            | Found:
            |""".trimMargin() + _existingBroadcastsNotifications)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "reminders", "channel_banners", "promo_stream_consumed", "suggestions", "broadcasts_notifications")
  }

  public override fun clearAllTables() {
    super.performClear(false, "reminders", "channel_banners", "promo_stream_consumed", "suggestions", "broadcasts_notifications")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(RemindersDao::class, emptyList())
    _typeConvertersMap.put(ChannelInfoBannersDao::class, emptyList())
    _typeConvertersMap.put(ChannelPromoStreamDao::class, emptyList())
    _typeConvertersMap.put(SuggestionDao::class, emptyList())
    _typeConvertersMap.put(BroadcastNotificationDao::class, BroadcastNotificationDao_Impl.getRequiredConverters().map { it.kotlin })
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun remindersDao(): RemindersDao = _remindersDao.value

  public override fun channelBannersDao(): ChannelInfoBannersDao = _channelBannersDao.value

  public override fun channelPromoStreamDao(): ChannelPromoStreamDao = _channelPromoStreamDao.value

  public override fun suggestionDao(): SuggestionDao = _suggestionDao.value

  public override fun broadcastNotificationDao(): BroadcastNotificationDao = _broadcastNotificationDao.value
}
