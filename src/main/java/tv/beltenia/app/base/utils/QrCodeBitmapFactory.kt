package tv.beltenia.app.base.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import qrcode.QRCode

object QrCodeBitmapFactory {

    fun fromContent(content: String): Bitmap {
        // Render the QR code with square cells into PNG bytes
        val bytes = QRCode.ofSquares()
            .build(content)
            .renderToBytes()

        // decodeByteArray returns null on undecodable bytes, which is turned into an exception.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: throw IllegalArgumentException("Unable to decode QR code bitmap")
    }

}
