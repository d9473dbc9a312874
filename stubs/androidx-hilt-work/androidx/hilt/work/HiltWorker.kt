// Stand-in for androidx.hilt:hilt-work (not served here): only the @HiltWorker marker that
// SynchronizationWorker carries. The app builds its workers through Koin, so it does nothing.
package androidx.hilt.work

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class HiltWorker
