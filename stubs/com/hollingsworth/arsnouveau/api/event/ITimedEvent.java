// Stand-in for Ars Nouveau's ITimedEvent: an event ticked until it expires.
package com.hollingsworth.arsnouveau.api.event;

public interface ITimedEvent {
    void tick(boolean serverSide);

    boolean isExpired();
}
