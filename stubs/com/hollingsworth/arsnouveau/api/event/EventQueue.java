// Stand-in for Ars Nouveau's EventQueue: ticks queued timed events and drops the expired ones.
package com.hollingsworth.arsnouveau.api.event;

import java.util.ArrayList;
import java.util.List;

public class EventQueue {
    private static final EventQueue SERVER = new EventQueue();
    private final List<ITimedEvent> events = new ArrayList<>();

    public static EventQueue getServerInstance() { return SERVER; }
    public void addEvent(ITimedEvent event) { events.add(event); }

    public void tick() {
        events.forEach(event -> event.tick(true));
        events.removeIf(ITimedEvent::isExpired);
    }
}
