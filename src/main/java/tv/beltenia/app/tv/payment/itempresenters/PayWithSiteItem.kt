package tv.beltenia.app.tv.payment.itempresenters

/**
 * Пустой класс служит просто индикатором, что это тип вью "Оплатить на сайте".
 */
class PayWithSiteItem
