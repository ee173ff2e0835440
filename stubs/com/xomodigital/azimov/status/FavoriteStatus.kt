// Stand-in for the host app platform's favourite status: a plain marker.
package com.xomodigital.azimov.status

class FavoriteStatus
