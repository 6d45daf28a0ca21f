/*
 * Gives one factory function per navigation action out of the settings screen. Each function wraps
 * a single action ID in ActionOnlyNavDirections, so no arguments are passed to the destination.
 * SettingsFragment's button listeners call these and hand the result to the NavController.
 */
package uk.co.pelsarel.android.mv

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor means callers use only the companion functions and never create an
 * instance.
 */
class SettingsFragmentDirections private constructor() {
    companion object {
        /**
         * Each call returns a new object. Its action ID must match an action in the navigation
         * graph, or navigate rejects it.
         */
        fun actionSettingsToNetworkSettingsFragment2(): NavDirections = ActionOnlyNavDirections(R.id.action_settings_to_networkSettingsFragment2)
        fun actionSettingsToAreaSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_settings_to_areaSettings)
        fun actionSettingsToSoundSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_settings_to_soundSettings)
        fun actionSettingsToCardCodeSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_settings_to_cardCodeSettings)
        fun actionSettingsToEventLogSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_settings_to_eventLogSettings)
        fun actionSettingsToCacheSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_settings_to_cacheSettings)
        fun actionSettingsToMiscFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_settings_to_miscFragment)
        fun actionSettingsToMifareKeysFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_settings_to_mifareKeysFragment)
        fun actionSettingsToSpotCheckSettingsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_settings_to_spotCheckSettingsFragment)
        fun actionSettingsToRelaysFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_settings_to_relaysFragment)
    }
}
