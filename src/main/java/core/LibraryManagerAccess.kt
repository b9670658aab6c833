package core

import com.dormetec.fenteria.library.LibraryManager
import services.AppServices

/** The app's one LibraryManager (the static data libraries), as screens look it up. */
fun getLibraryManager(): LibraryManager = AppServices.get()
