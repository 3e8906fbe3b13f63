// Stand-in for in-app messaging's state copy (renamed package): convert() gives an independent copy.
package convert;

import app.inapp.TemplateState;

public final class StateConverter {
    private StateConverter() {}

    public static TemplateState convert(TemplateState state) {
        TemplateState copy = new TemplateState();
        copy.testDevice = state.testDevice;
        copy.foregroundCount = state.foregroundCount;
        return copy;
    }
}
