/*
 * Wraps a private list of device strings, returned as-is by getDeviceList.
 */
package unnamed

data class DeveloperDevicesData(
    private val device: List<String>,

    ) {
    fun getDeviceList(): List<String> {
        return device
    }
}
