// Stand-in for Ars Nouveau's CastResolveType: whether a cast went off.
package com.hollingsworth.arsnouveau.api.spell;

public enum CastResolveType { SUCCESS, FAILURE }
