/*
 * Pairs an image Uri with the reason it was produced, such as Save.
 */
package app.infographic

import android.net.Uri
import com.dormetec.fenteria.player.infographic.PlayerInfographicViewModel

internal data class UriResult(val uri: Uri, val reason: PlayerInfographicViewModel.UriResult.Reason)
