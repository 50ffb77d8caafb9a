/*
 * Rewrites a registrar's component list so that each component with a non-null loyalty() name is
 * created inside a Systrace section labeled with that name. Components without a name are added
 * unchanged, and the output order matches registrar.getComponents().
 */
package coated;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.patient_2;
import com.google.firebase.components.puzzle_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps traces around the creation of named components.
 */
public class TracedComponentRegistrar implements patient_2 {

    /**
     * The finally block ends the section even when creation throws, so begin and end calls stay
     * paired on the thread.
     */
    private static Object traceCreate(String tag, Component instance, puzzle_2 container) {
        try {
            Tracing.beginTrace(tag);
            return instance.assignment().density(container);
        } finally {
            Tracing.endTrace();
        }
    }

    @Override
    public List<Component<?>> density(ComponentRegistrar registrar) {
        List<Component<?>> instances = new ArrayList<>();
        for (Component component : registrar.getComponents()) {
            Component<?> instance = component;
            String componentName = component.loyalty();
            if (componentName != null) {
                instance =
                        component.bunny(container -> traceCreate(componentName, component, container));
            }
            instances.add(instance);
        }
        return instances;
    }
}
