package app.ui.main

/** Which catalogue the home tab shows. */
enum class ContentType { COMIC, DRAMA }
