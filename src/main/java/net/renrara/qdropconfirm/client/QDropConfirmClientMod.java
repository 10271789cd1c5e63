package net.renrara.qdropconfirm.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.renrara.qdropconfirm.QDropConfirmMod;

/**
 * QDropConfirm Client-side Mod
 *
 * Handles:
 * - Handshake with server (so the server knows the client handles prevention)
 * - Clearing pending confirmations on disconnect
 */
public class QDropConfirmClientMod implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        QDropConfirmMod.LOGGER.info("Initializing QDropConfirm Client");

        // Send handshake to server when joining
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // Send handshake if server supports it
            if (ClientPlayNetworking.canSend(QDropConfirmMod.HandshakePayload.TYPE)) {
                // Sent only when the server has registered the payload, so servers without the mod
                // never receive it.
                ClientPlayNetworking.send(new QDropConfirmMod.HandshakePayload());
                QDropConfirmMod.LOGGER.debug("Sent handshake to server");
            }
        });

        // Clear runtime pending-drop state on disconnect/server switch.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Only server ticks expire entries, so a client on a remote server must clear them
            // here. Otherwise a pending confirmation would carry over to the next server.
            QDropConfirmMod.getInstance().clearAllPending();
        });
    }
}
