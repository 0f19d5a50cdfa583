package tv.beltenia.app.sber

/**
 * Retrofit service of the Sber payment backend. The app declares no calls on it yet; the module
 * still builds it so the graph holds one instance.
 */
interface SberApiContract
