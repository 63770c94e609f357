// Stand-in for NeoForge's DeferredRegister: creates its entries, in order, when their registry's event is posted.
package net.neoforged.neoforge.registries;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<Identifier, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private final Map<Identifier, T> values = new HashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> Supplier<I> register(String name, Supplier<? extends I> factory) {
        Identifier id = Identifier.fromNamespaceAndPath(namespace, name);
        // A repeated name replaces the earlier factory here; NeoForge throws on a duplicate
        // registration.
        entries.put(id, factory);
        // Returns a plain supplier, where NeoForge returns a DeferredHolder.
        return () -> {
            T value = values.get(id);
            if (value == null) throw new NullPointerException("Trying to access unbound value: " + id);
            return (I) value;
        };
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> entries.forEach((id, factory) ->
                event.register(registryKey, id, () -> {
                    T value = factory.get();
                    values.put(id, value);
                    return value;
                })));
    }
}
