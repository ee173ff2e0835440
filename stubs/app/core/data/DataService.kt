// Stand-in for the host app platform's data service: a plain marker the product registers.
package app.core.data

class DataService
