/*
 * Exposes a Switcher through a single method, provideSwitcher, to callers.
 */
package observer

interface SwitcherProvider {
    fun provideSwitcher(): Switcher
}
