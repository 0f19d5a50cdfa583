package tv.beltenia.app.pin.change
