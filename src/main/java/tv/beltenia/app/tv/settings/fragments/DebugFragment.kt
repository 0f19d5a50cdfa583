/*
 * Builds a Leanback guided-step debug menu whose rows are checkboxes, read-only info rows and
 * plain actions, all identified by numeric ids. onCreateActions reads the injected preferences and
 * id manager to set initial checkbox states and descriptions. onGuidedActionClicked routes each
 * click by that same id to write a preference, restart the app process, open another fragment, or
 * start sending logs. Injection has to finish before the base class builds the actions, because
 * the rows read the injected fields.
 */
package tv.beltenia.app.tv.settings.fragments

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.Toast
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.lifecycleScope
import com.appsflyer.AppsFlyerLib
import com.jakewharton.processphoenix.ProcessPhoenix
import javax.inject.Inject
import kotlinx.coroutines.launch
import tv.beltenia.app.App
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.IdsManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.features.models.Banner
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.tv.main.fragments.TvBannerFragment

class DebugFragment : GuidedStepSupportFragment() {

    /**
     * The three injected fields are filled by App.component.inject in onCreate, and they are
     * lateinit, so reading them before that call throws.
     */
    @Inject
    lateinit var preferences: PreferencesContract
    @Inject
    lateinit var idsManager: IdsManagerContract
    @Inject
    lateinit var apiContract: ApiContract

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate because GuidedStepSupportFragment.onCreate calls
        // onCreateActions, which reads preferences and idsManager.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // Only the title is set here; the description, breadcrumb and icon are null.
        return GuidanceStylist.Guidance("Меню отладки", null, null, null)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val uiModeManager = requireContext().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val tvMode = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        val noTouchscreen = requireContext().resources.configuration.touchscreen == Configuration.TOUCHSCREEN_NOTOUCH
        // The value is "android" only for a device that is both outside television mode and has a
        // touchscreen. For example, a phone in normal mode gives "android", while a TV-mode box or
        // a non-TV device without touch gives "android_tv".
        val device = when {
            !tvMode && !noTouchscreen -> "android"
            else -> "android_tv"
        }
        // Ids are not in list order. Ids 1 and 2 are checkboxes, ids 4 to 8 only display values in
        // their descriptions, and 3, 10 and 11 are plain actions. The stage checkbox starts
        // checked only when the stored host exactly equals the stage URL, so any other stored
        // value shows it unchecked.
        actions += arrayOf(
            GuidedAction.Builder(requireContext())
                .id(1L)
                .title("Использовать STAGE сервер")
                .checkSetId(GuidedAction.CHECKBOX_CHECK_SET_ID)
                .checked(preferences.backendHost == "https://stage-api.example/v3/")
                .build(),
            GuidedAction.Builder(requireContext())
                .id(2L)
                .title("Показывать ошибку сокета в плеере")
                .checkSetId(GuidedAction.CHECKBOX_CHECK_SET_ID)
                .checked(preferences.getIsSocketErrorShowing())
                .build(),
            GuidedAction.Builder(requireContext())
                .id(3L)
                .title("Показать логи")
                .build(),
            GuidedAction.Builder(requireContext())
                .id(11L)
                .title("Отправить логи")
                .build(),
            GuidedAction.Builder(requireContext())
                .id(4L)
                .title("Version")
                .description("3.32.0 (11405436)")
                .build(),
            GuidedAction.Builder(requireContext())
                .id(5L)
                .title("User-Agent")
                .description("$device,11405436")
                .build(),
            GuidedAction.Builder(requireContext())
                .id(6L)
                .title("x-advertising-id")
                .description(idsManager.advertisingId)
                .build(),
            GuidedAction.Builder(requireContext())
                .id(7L)
                .title("x-appsflyer-id")
                .description(AppsFlyerLib.getInstance().getAppsFlyerUID(requireContext()))
                .build(),
            GuidedAction.Builder(requireContext())
                .id(8L)
                .title("x-app-id")
                .description(idsManager.uuid)
                .build(),
            GuidedAction.Builder(requireContext())
                .id(10L)
                .title("Показать баннеры")
                .build()
        )
    }

    @SuppressLint("ApplySharedPref")
    override fun onGuidedActionClicked(action: GuidedAction) {
        // Leanback has already toggled a checkbox action's state before this callback, so
        // isChecked is the new value. Ids without a branch, which are the info rows 4 to 8, fall
        // through with no effect.
        when (action.id) {
            1L -> {
                // A checked box stores the stage host and an unchecked box stores the production
                // host, so unchecking always resets to production.
                preferences.backendHost = if (action.isChecked) "https://stage-api.example/v3/" else "https://api.example/v3/"
                // The process is killed and relaunched into TvMainActivity, so the new host is
                // read from a fresh process rather than one that was already set up with the old
                // value.
                ProcessPhoenix.triggerRebirth(activity, Intent(requireContext(), TvMainActivity::class.java))
            }
            // The new socket-error setting is saved straight away with no restart.
            2L -> preferences.setIsSocketErrorShowing(action.isChecked)
            // The log viewer replaces the current fragment, and this is skipped when the fragment
            // is detached from its activity.
            3L -> activity?.let { it.replaceFragment(TvLogFragment()) }
            11L -> {
                // The toast is shown before sending begins and is skipped when there is no
                // context. No completion or failure message follows.
                context?.let { Toast.makeText(it, "Sending logs...", Toast.LENGTH_SHORT).apply { show() } }
                // The coroutine is bound to the fragment's lifecycle, so leaving the screen
                // cancels a send that is still in progress.
                lifecycleScope.launch {
                    sendLogs()
                }
            }
            10L -> {
                // These three hardcoded banners cover both the "plain_text" and the "html" content
                // types and all three button actions, BRIEF, DETAILS and DEEPLINK with a URL.
                // Banner arguments are positional, so their order must match the Banner
                // constructor.
                val debugBanners = listOf(
                    Banner(
                        "",
                        "Профилактические работы",
                        "#421688",
                        "#8ABFCA",
                        "В настоящее время мы проводим плановые профилактические работы. Часть ТВ-каналов может не работать",
                        "plain_text",
                        null,
                        null,
                        Banner.Button("ОК", Banner.Button.ActionType.BRIEF, null)
                    ),
                    Banner(
                        "",
                        "Важно!",
                        "#421688",
                        "#888888",
                        "С 1 декабря 2019 года изменяются состав и стоимость спортивных пакетов",
                        "plain_text",
                        "<html><body><p>С 1 декабря 2019 года <b>изменяются состав и стоимость спортивных пакетов</b> в онлайн-телевидении ЭКРАН-МЕДИА:</p><p>•\t<b>Вводится новый пакет «Евро Спорт»</b>, в котором будут транслироваться 10 лучших каналов отечественного и зарубежного производства, транслирующих главные мировые соревнования по теннису, хоккею, баскетболу, а также экстремальным видам спорта: «М1 Global», «EUROSPORT 1 HD», «Extreme Sports», «EUROSPORT 2 HD», «Телеканал КХЛ», «Телеканал КХЛ HD», «Fightbox HD», «Мир баскетбола», «Fast'n'Funbox HD», «Конный Мир HD». Стоимость пакета составит <b>199 рублей в месяц</b>.</p><p>•\t<b>В пакете «Суперспорт»</b> будут транслироваться <b>10 спортивных каналов МАТЧ</b> («МАТЧ! СТРАНА», «МАТЧ! HD», «МАТЧ! АРЕНА HD», «МАТЧ! ПЛАНЕТА», «МАТЧ! БОЕЦ», «МАТЧ! ИГРА HD», «МАТЧ! ФУТБОЛ 1 HD», «МАТЧ! ФУТБОЛ 2 HD», «МАТЧ ПРЕМЬЕР HD», «МАТЧ! ФУТБОЛ 3 HD»), а также спортивные трансляции отдельных матчей. Стоимость пакета составит <b>599 рублей в месяц</b>.</p><p><b>Текущие пакеты «Суперспорт» и «Суперспорт Премиум» становятся архивными</b> с единым названием «Суперспорт», при этом:</p><p>•\t<b>Для действующих абонентов</b> этих пакетов <b>состав каналов останется без изменений</b>.</p><p>•\tВ пакет «Суперспорт» добавляются спортивные трансляции. Стоимость пакета составит <b>599 рублей в месяц</b>.</p><p>•\tДля абонентов пакета «Суперспорт Премиум» не меняется ничего, кроме названия пакета</b>.</p><p><b>Важно!</b> Архивные пакеты будут доступны действующим абонентам только при непрерывной пролонгации платной подписки. При отключении подписки – заново подписаться можно будет только на обновленный пакет «Суперспорт».</p><p>Выбирайте наиболее подходящий вариант спортивной подписки!</p><p>Приятного просмотра.</p></body></html>",
                        "html",
                        Banner.Button("Подробнее", Banner.Button.ActionType.DETAILS, null)
                    ),
                    Banner(
                        "",
                        "Смотри кино",
                        "#421688",
                        "#8ABFCA",
                        "У нас есть интереснейшие фильмы и сериалы",
                        "plain_text",
                        null,
                        null,
                        Banner.Button("Смотреть", Banner.Button.ActionType.DEEPLINK, "https://app.example/deeplink/serials")
                    )
                )
                // The banner list is passed to TvBannerFragment.create, which replaces the current
                // fragment. Nothing happens if the fragment has no activity.
                activity?.let { it.replaceFragment(TvBannerFragment.create(debugBanners)) }
            }
        }
    }
}
