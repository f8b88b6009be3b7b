package app.reader

/** Reader layouts; ReadingModeListener switches on the ordinal. */
enum class ReadingMode { SCROLL, MANGA, SINGLE }
