/*
 * Stand-in for the Solleria auction server (test and start-command use only; not the real service).
 * The socket.io side of real-time (preoku) bidding, on the real netty-socketio server: a client joins an item's room
 * with c2s_join; the server emits s2c_join_num, s2c_join_start, s2c_update_st, s2c_bid_ed and s2c_polling, each computed
 * from the live auction in State (joins, bids, the time left). Started and stopped with AuctionServer.
 */
package com.solleria.stub.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

final class RealtimeSocket {
    /** The port that _getPreokuItem names (socketPort), on 127.0.0.1 behind the placeholder host of its socketURL. */
    static final int PORT = Integer.getInteger("solleria.stub.socketPort", 8080);

    private final Object lock;
    private final Supplier<State> state;
    private final SocketIOServer server;
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-realtime-socket");
        t.setDaemon(true);
        return t;
    });

    RealtimeSocket(Object lock, Supplier<State> state) {
        this.lock = lock;
        this.state = state;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(PORT);
        config.getSocketConfig().setReuseAddress(true); // the next start binds again while closed connections linger
        server = new SocketIOServer(config);
        server.addEventListener("c2s_join", Map.class, (client, data, ack) -> join(client, data.get("i")));
        server.addDisconnectListener(this::leave);
        server.start();
        ticker.scheduleAtFixedRate(this::tick, 500, 500, TimeUnit.MILLISECONDS);
    }

    void stop() {
        ticker.shutdownNow();
        server.stop();
    }

    private static String room(State.Preoku p) {
        return "preoku" + p.item;
    }

    private void join(SocketIOClient client, Object item) {
        synchronized (lock) {
            State st = state.get();
            State.Preoku p = st.preoku.get(item instanceof Number ? ((Number) item).intValue() : State.intParam(Map.of("i", "" + item), "i", 0));
            if (p == null) return;
            client.joinRoom(room(p));
            p.joined.add(client.getSessionId().toString());
            server.getRoomOperations(room(p)).sendEvent("s2c_join_num", Map.of("joinNum", p.joined.size()));
            if (st.preokuSt(p) == 1) client.sendEvent("s2c_join_start", Map.of("joinNum", p.joined.size()));
        }
    }

    private void leave(SocketIOClient client) {
        synchronized (lock) {
            for (State.Preoku p : state.get().preoku.values()) {
                if (p.joined.remove(client.getSessionId().toString())) {
                    server.getRoomOperations(room(p)).sendEvent("s2c_join_num", Map.of("joinNum", p.joined.size()));
                }
            }
        }
    }

    /** Twice a second: a change of state (start, end) and new bids; once a second the price and end time. */
    private void tick() {
        synchronized (lock) {
            State st = state.get();
            for (State.Preoku p : st.preoku.values()) {
                State.Item it = st.items.get(p.item);
                int now = st.preokuSt(p);
                var room = server.getRoomOperations(room(p));
                if (p.sentSt >= 0 && now != p.sentSt) {
                    if (now == 1) room.sendEvent("s2c_join_start", Map.of("joinNum", p.joined.size()));
                    else room.sendEvent("s2c_update_st", Map.of("preokuSt", now, "currentPrice", it.price));
                }
                p.sentSt = now;
                if (p.realtimeBids != p.sentBids) {
                    State.User top = st.users.get(it.topBidder);
                    room.sendEvent("s2c_bid_ed", Map.of("currentPrice", it.price, "bidNum", p.realtimeBids,
                            "nickname", top == null ? "" : top.nickname));
                    p.sentBids = p.realtimeBids;
                }
                if (now == 1 && ++p.ticks % 2 == 0) {
                    room.sendEvent("s2c_polling", Map.of("currentPrice", it.price, "preokuEndDate", p.end));
                }
            }
        }
    }
}
