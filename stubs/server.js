// Stand-in for the app's backend and the COVID-19 API, in memory.
const provinsi = JSON.parse(require('fs').readFileSync(process.argv[2]));
const users = [];

require('http').createServer((req, res) => {
  let raw = '';
  req.on('data', chunk => raw += chunk);
  req.on('end', () => {
    const send = (code, data) => res.writeHead(code, {'Content-Type': 'application/json'})
      .end(JSON.stringify(data, (key, value) => key === 'password' ? undefined : value));
    const body = JSON.parse(raw || '{}'), route = req.method + ' ' + req.url;
    const lokasi = route.match(/^POST \/user\/updatelocation\/(.+)$/);
    const user = users.find(u => lokasi ? u._id === lokasi[1] : u.noTelp === body.noTelp);
    if (route === 'POST /user/register') {
      if (user) return send(409, {});
      users.push({level: '1', macAddress: '', firebaseToken: '', token: '', ...body, _id: String(users.length + 1), latLongHistory: []});
      return send(201, users[users.length - 1]);
    }
    if (route === 'POST /user/login') {
      if (!user || user.password !== body.password) return send(401, {});
      user.token = Math.random().toString(36).slice(2);
      return send(200, user);
    }
    if (lokasi) {
      if (!user) return send(404, {});
      user.latLongHistory.push(body.lat + ',' + body.long);
      user.lat = body.lat;
      user.long = body.long;
      return send(200, user);
    }
    if (route === 'GET /odp/cekodp') return send(200, {data: users.filter(u => u.level === '3' && 'lat' in u).map(({nama, lat, long}) => ({nama, lat, long}))});
    if (route === 'GET /api/provinsi') return send(200, {data: provinsi});
    send(404, {});
  });
}).listen(process.env.PORT || 5000, '127.0.0.1');
