/*
 * Shows a promo banner inside a frame layout. The presenter loads a promo and calls showContent,
 * which picks the landscape or portrait image and reveals the banner only after that image has
 * loaded. Tapping the image opens the promo's deeplink in the main activity. Tapping the close
 * button records the promo as closed and hides the banner. Once the banner has been hidden as
 * closed, later attaches and configuration changes skip reloading.
 */
package tv.beltenia.app.promo.views

import tv.beltenia.app.base.utils.PicassoContract

import javax.inject.Inject

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import coil3.SingletonImageLoader
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.target
import tv.beltenia.app.App
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFrameLayout
import tv.beltenia.app.databinding.ViewPromoBinding
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.promo.contracts.PromoContract
import tv.beltenia.app.promo.models.Promo
import tv.beltenia.app.promo.presenters.PromoPresenter

class PromoView(context: Context, attrs: AttributeSet?) :
    BaseMvpFrameLayout<PromoContract.View, PromoContract.Presenter>(context, attrs, 0), PromoContract.View {

    @Inject
    lateinit var picasso: PicassoContract


    /**
     * The binding is inflated and attached to this layout before the init block runs, so every
     * view used there already exists.
     */
    private val binding: ViewPromoBinding = ViewPromoBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Only hideContent sets this flag; true means the user dismissed the promo and loadPromo must
     * not bring it back.
     */
    private var isClosed: Boolean = false
    override lateinit var presenter: PromoContract.Presenter

    init {
        presenter = PromoPresenter(App.component.promoRepository())

        // The banner stays hidden until an image has actually loaded.
        binding.promoLayout.gone()

        binding.contentImage.setOnClickListener {
            // The click does nothing while the presenter holds no promo.
            val promoPresenter = presenter as PromoPresenter
            val promo = promoPresenter.promo
            if (promo != null) {
                promoPresenter.view?.processDeeplink(promo.deeplink)
            }
        }

        binding.closeButtonImage.setOnClickListener {
            val promoPresenter = presenter as PromoPresenter
            val promo = promoPresenter.promo
            if (promo != null) {
                promoPresenter.promoRepository.markAsClosed(promo.promoId)
                promoPresenter.view?.hideContent(true)
            }
        }
    }

    override fun hideContent(isClosed: Boolean) {
        // The error path passes false, so a failed image can be tried again on the next attach or
        // rotation.
        this.isClosed = isClosed
        binding.promoLayout.gone()
    }

    fun loadPromo() {
        if (isClosed) {
            return
        }
        val promoPresenter = presenter as PromoPresenter
        promoPresenter.load()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadPromo()
    }

    /**
     * Reloads so that the image matching the new orientation is shown.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        loadPromo()
    }

    override fun showContent(promo: Promo) {
        binding.promoLayout.visible()
        // The spinner shows while the image and close button stay hidden until loading succeeds.
        binding.progressBar.visible()
        binding.contentImage.gone()
        binding.closeButtonImage.gone()

        // Orientation is read when this method is called, so a rotation that triggers loadPromo
        // swaps the landscape and portrait images.
        val image = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            promo.image.landscape
        } else {
            promo.image.portrait
        }

        val imageLoader = SingletonImageLoader.get(binding.contentImage.context)
        val request = ImageRequest.Builder(binding.contentImage.context).data(image).target(binding.contentImage).listener(
            object : ImageRequest.Listener {
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    hideContent(false)
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    binding.contentImage.visible()
                    binding.closeButtonImage.visible()
                    binding.progressBar.gone()
                }
            }
        ).build()
        imageLoader.enqueue(request)
    }

    override fun processDeeplink(deeplink: String) {
        MainActivity.startActivity(context, deeplink)
    }
}
