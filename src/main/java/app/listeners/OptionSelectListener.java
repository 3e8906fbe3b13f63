/*
 * Implements od.a_2.a_3 with an a(int) that ignores its argument and does nothing.
 */
package app.listeners;

public final class OptionSelectListener implements od.a_2.a_3
{
    @Override
    public final void a(int i) {
    }
}
