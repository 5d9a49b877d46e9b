/*
 * A process-wide registry of recipient, token and action entries. sendNoMsg runs each action whose
 * token equals the given one, on the calling thread and in registration order. unregister drops
 * all of a recipient's entries across tokens.
 */
package com.wz.searchtool.ui.base.mvp.messager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按 token 投递的简单消息：register 登记接收者的动作，sendNoMsg 执行登记在该 token 下的所有动作
 */
public class Messenger {
    private static final Messenger defaultInstance = new Messenger();

    /**
     * The copy-on-write list lets actions register or unregister during sendNoMsg, and that pass
     * keeps iterating the snapshot it started with.
     */
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    public static Messenger getDefault() {
        return defaultInstance;
    }

    public void register(Object recipient, String token, Runnable action) {
        registrations.add(new Registration(recipient, token, action));
    }

    public void unregister(Object recipient) {
        // Matches by identity, so an equal but distinct object removes nothing.
        registrations.removeIf(registration -> registration.recipient == recipient);
    }

    public void sendNoMsg(String token) {
        for (Registration registration : registrations) {
            if (registration.token.equals(token)) {
                registration.action.run();
            }
        }
    }

    private static class Registration {
        final Object recipient;
        final String token;
        final Runnable action;

        Registration(Object recipient, String token, Runnable action) {
            this.recipient = recipient;
            this.token = token;
            this.action = action;
        }
    }
}
