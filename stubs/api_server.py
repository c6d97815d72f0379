# Stand-in for the app's server: python3 api_server.py DATA.json
import json, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qsl

D = json.load(open(sys.argv[1]))
N, I = D['pageSize'], D['items']


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        p, _, q = self.path[1:].partition('?')
        q, r = dict(parse_qsl(q)), None
        if p == 'collection/items':
            ids, s = D['channels'].get(q.get('fn'), []), int(q.get('pageMark', 0))
            r = {'readerModule': {'itemEntries': [{'item': I[i]} for i in ids[s:s + N]], 'nextPageMark': s + N if ids[s + N:] else -1}}
        if p == 'user/update/v2/get':
            keys = ['itemEntry', 'actionTime'] if 'type' in q else ['item', 'userName', 'actionTime']
            rows = [e for e in D['likes' if 'type' in q else 'friends'] if e[-1] < int(q.get('m', 9e18))]
            r = {'updateEntries': [dict(zip(keys, [I[e[0]]] + e[1:])) for e in rows[:N]]}
            if rows[N:]:
                r['maxActionTimeInMs'] = rows[N - 1][-1]
        if p == 'article/get' and q.get('id') in I:
            r = {'article': I[q['id']]}
        if p == 'item/comment/add' and q.get('content'):
            I[q['id']]['commentCount'] += 1
            r = {'commentCount': I[q['id']]['commentCount']}
        if p == 'user/detail':
            r = {'unreadNotificationCount': D['unread']}
        if r is None and p != 'thumb.png':
            return self.send_error(400 if 'comment' in p else 404)
        self.send_response(200)
        self.end_headers()
        self.wfile.write(open(sys.path[0] + '/thumb.png', 'rb').read() if r is None else json.dumps(r).encode())


server = HTTPServer(('127.0.0.1', 8912), Handler)
print('ready', flush=True)
server.serve_forever()
