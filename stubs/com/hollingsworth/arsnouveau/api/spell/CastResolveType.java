// Stand-in for Ars Nouveau's CastResolveType.
package com.hollingsworth.arsnouveau.api.spell;

public enum CastResolveType { SUCCESS, FAILURE }
