package app.download

enum class DownloadStatus { NONE, QUEUED, DOWNLOADING, DONE, FAILED }
