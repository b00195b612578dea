/* Stand-in for the loader (NeoForge 21.1): only the members the mod calls. */
package net.neoforged.neoforge.network.handling;

/** Where a payload arrived. */
public interface IPayloadContext {
}
